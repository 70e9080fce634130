/*
 * Password prompt that passes the entered text and a target name to AuthClickListener; the target
 * defaults to "settings" when the intent gives none.
 */
package com.nornenor.endpointliteplus.activities;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.AuthClickListener;
import app.ui.SwitchClickListener;

import com.nornenor.endpointliteplus.R;

public final class PasswordActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);

        String target = getIntent().getStringExtra("target");
        if (target == null) target = "settings";

        EditText etPassword = findViewById(R.id.etPassword);
        Button   btnOk      = findViewById(R.id.btnOk);
        Button   btnCancel  = findViewById(R.id.btnCancel);

        // The buttons and field are used without null checks, so the layout must contain all of
        // them.
        btnCancel.setOnClickListener(new SwitchClickListener(2, this));
        btnOk.setOnClickListener(new AuthClickListener(etPassword, target, this, 1));
    }
}
