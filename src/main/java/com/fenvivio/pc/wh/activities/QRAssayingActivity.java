package com.fenvivio.pc.wh.activities;

import androidx.appcompat.app.AppCompatActivity;

public class QRAssayingActivity extends AppCompatActivity {
}
