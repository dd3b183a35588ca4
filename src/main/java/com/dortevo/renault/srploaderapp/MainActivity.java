/*
 * Takes a user name, password and server value B typed into three fields and runs them through
 * SrpModuleAPI to get a salt, a verifier, an A value and a proof, then prints all of them in one
 * text view. The button listener set up in onCreate reads the fields and passes them to
 * runSrpCheck, which writes into resultView, so onCreate must have bound that view first. The
 * three static lengths are only compared with the produced strings, to decide whether a success
 * line is logged.
 */
package com.dortevo.renault.srploaderapp;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import org.valmedex.service.nci.srp.model.SrpModuleAPI;
import resources.R;

public class MainActivity extends AppCompatActivity {

    /**
     * Expected character length of the salt string res[0], checked at the end of runSrpCheck.
     */
    static int saltLength = 20;

    /**
     * Expected character length of the verifier string res[1].
     */
    static int verifierLength = 512;

    /**
     * Expected character length of the proof string returned by computeProof.
     */
    static int proofLength = 64;

    /**
     * Bound in onCreate and written by runSrpCheck, so a check can only run after onCreate.
     */
    AppCompatTextView resultView;

    /**
     * Hide the keyboard
     */
    private void hideKeyboard() {
        // The keyboard is hidden only when some view holds focus, because hiding needs that view's
        // window token.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.srpFields).setVisibility(View.VISIBLE);

        resultView = findViewById(R.id.sample_result);

        final AppCompatButton btnBuild = findViewById(R.id.btnBuild);

        btnBuild.setOnClickListener(new View.OnClickListener()  {

            @Override
            public void onClick(View v) {

                hideKeyboard();

                AppCompatEditText edUser = findViewById(R.id.edUser);
                AppCompatEditText edPswd = findViewById(R.id.edPswd);
                AppCompatEditText edKey = findViewById(R.id.edKey);

                String user = edUser.getText().toString();
                String pswd = edPswd.getText().toString();
                String key = edKey.getText().toString();


                // The text of the key field is used as the server's B value.
                runSrpCheck(user,pswd, key);
            }
        });
    }


    /**
     * Runs the SRP steps for the given credentials and server value B and shows the results.
     */
    private void runSrpCheck(String user, String pswd, String serverSrpB) {

        // One instance serves generateSaltAndVerifier, getSrpA and computeProof, called in that
        // order within a single run.
        final SrpModuleAPI srp=new SrpModuleAPI();


        // res[0] is printed as the salt and res[1] as the verifier, and both are used again for
        // the proof and the length check.
        String[] res = srp.generateSaltAndVerifier(user, pswd );
        String prepareResult = "Salt:\n";
        prepareResult += res[0] + "\n\n";
        prepareResult += "Verifier:\n";
        prepareResult += res[1] + "\n\n";

        prepareResult += "A:\n";
        prepareResult += srp.getSrpA() + "\n\n";


        prepareResult += "B:\n";
        prepareResult += serverSrpB + "\n\n";
        // A fixed order string that goes into the text and, with salt, B, user and password, into
        // computeProof.
        String srpOrder = "AIVCTESTRLT000119/RLU/Lock";
        prepareResult += "Order:\n";
        prepareResult += srpOrder + "\n\n";

        String srpProof = srp.computeProof(res[0], serverSrpB, srpOrder, user, pswd);
        prepareResult += "Proof:\n";
        prepareResult += srpProof;

        resultView.setText(prepareResult);
        // This only controls a debug log, because the text view is filled whatever the lengths
        // are: a 20-character salt, a 512-character verifier and a 64-character proof log success,
        // and any other length logs nothing.
        if (res[0].length() == MainActivity.saltLength &&
                res[1].length() == verifierLength &&
                srpProof.length() == proofLength) {
            Log.d("MainActivity", "SRP check is successful!");
        }

    }
}
