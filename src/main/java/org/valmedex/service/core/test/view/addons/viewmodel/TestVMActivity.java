/*
 * Test screen that drives two view models through a ViewModelAddon. initializeAddons runs the
 * parent's setup first, then adds an anonymous addon for FirstViewModel and SecondViewModel whose
 * factory lookup returns null. onCreate binds two buttons and two text views: the load button
 * fetches FirstViewModel and calls load, and the send button fetches SecondViewModel and sends the
 * current input text. Results come back through the ModelListener and ViewModelCallback methods,
 * which write into the output and input views. onStart also looks up both models into fields.
 */
package org.valmedex.service.core.test.view.addons.viewmodel;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import org.valmedex.service.core.view.AddonActivity;

import viewmodels.FirstViewModel;
import viewmodels.ModelListener;
import viewmodels.SecondViewModel;
import viewmodels.ViewModelCallback;

import viewmodeladdon.ViewModelAddon;

import logging.Logger;

import resources.R;

public class TestVMActivity extends AddonActivity
        implements ViewModelCallback, ModelListener {

    Button loadButton = null;
    Button sendButton = null;
    TextView inputView = null;
    TextView outputView = null;

    private Class[] modelClasses = {FirstViewModel.class, SecondViewModel.class};
    ViewModelAddon viewModelAddon;

    SecondViewModel secondModel ;
    FirstViewModel firstModel ;

    public void onLoadClicked() {
        // A local that shadows the field; the model is fetched from the addon again on each click.
        FirstViewModel firstModel =
                viewModelAddon.getModel(FirstViewModel.class);
        firstModel.load();
    }

    @Override
    public void onOutputReceived(String message) {
        outputView.setText(message);
    }

    public void onSendClicked() {

        SecondViewModel secondModel =
                viewModelAddon.getModel(SecondViewModel.class);
        // Sends the text as shown at click time; an empty field sends an empty string.
        secondModel.send(inputView.getText().toString());
    }

    @Override
    public void onInputReceived(String message) {
        inputView.setText(message);
    }

    @Override
    public void initializeAddons() {
        super.initializeAddons();
        Logger.d("TestVMActivity",  "in initializeAddons ");
        addAddOn(viewModelAddon = new ViewModelAddon(modelClasses) {
            @Override
            public ViewModelProvider.Factory getFactory(Class modelClass) {
                // Returns null for every model class instead of a custom factory.
                return null;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_test_vm);

        loadButton = findViewById(R.id.load_button);
        sendButton = findViewById(R.id.send_button);
        inputView = findViewById(R.id.edit_text);
        outputView = findViewById(R.id.text_view);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSendClicked();
            }
        });

        loadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoadClicked();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.d("TestVMActivity", "in onStart requesting the models");
        secondModel = viewModelAddon.getModel(SecondViewModel.class);
        firstModel = viewModelAddon.getModel(FirstViewModel.class);

    }
}
