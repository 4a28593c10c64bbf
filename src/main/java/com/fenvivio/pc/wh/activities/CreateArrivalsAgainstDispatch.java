package com.fenvivio.pc.wh.activities;

import androidx.appcompat.app.AppCompatActivity;

public class CreateArrivalsAgainstDispatch extends AppCompatActivity {

    public static boolean isReject = false;
}
