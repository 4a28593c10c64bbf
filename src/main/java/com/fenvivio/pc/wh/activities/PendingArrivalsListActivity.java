package com.fenvivio.pc.wh.activities;

import androidx.appcompat.app.AppCompatActivity;

public class PendingArrivalsListActivity extends AppCompatActivity {
}
