/*
 * Shows one of two help screens, chosen by helpType, which stays 0 unless the launch intent
 * supplied a value. Types 0 and 2 show the VIN image, a caption and a bulleted list. Every other
 * value shows the code image, an HTML caption and a clickable contact line that opens
 * ContactSupportActivity with no transition animation.
 */
package org.valmedex.service.nci.addvehicle.view;

import resources.R;

import app.ui.CircleBulletSpan;
import databinding.ActivityHelpAddCarBinding;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.view.View;
import android.widget.TextView;

import analytics3.AnalyticsScreen;

import org.valmedex.service.nci.accountcreation.view.ContactSupportActivity;
import org.valmedex.service.nci.garritix.view.BaseToolBarActivity;

/**
 * Activity to give information on different help screen.
 *
 */
public class HelpAddCarActivity extends BaseToolBarActivity {

    private ActivityHelpAddCarBinding binding;
    /**
     * Defaults to 0. HelpAddCarActivity$$ExtraInjector overwrites it when the extra exists.
     */
    int helpType = 0;

    private void initializeViews() {
        // Any value other than 0 or 2 takes this branch. For example, 1 shows the code help and 2
        // falls to the VIN help below.
        if (helpType != 0 && helpType != 2) {
            binding.icon.setImageResource(R.drawable.help_code_image);
            binding.caption.setText(Html.fromHtml(getString(R.string.help_code_caption)));
            binding.title.setVisibility(View.VISIBLE);
            binding.title.setText(getString(R.string.help_contact_label));
            setSpannedText(binding.title, R.string.help_contact_text);
            binding.title.setOnClickListener(this::openContactSupport);
        } else {
            binding.icon.setImageResource(R.drawable.help_vin_image);
            binding.caption.setText(getString(R.string.help_vin_caption));
            binding.subtitle.setVisibility(View.VISIBLE);
            setBulletText(binding.subtitle, R.string.help_vin_bullets);
        }
    }

    private void openContactSupport(View view) {
        startActivity(new Intent(getApplicationContext(), ContactSupportActivity.class));
        overridePendingTransition(0, 0);
    }

    /**
     * Parses the HTML string, then swaps each BulletSpan that Html.fromHtml created for a
     * CircleBulletSpan over the same range, built from 2 dp and 8 dp converted to pixels.
     */
    private void setBulletText(TextView view, int id) {

        Spanned spanned = Html.fromHtml(getString(id), Html.FROM_HTML_MODE_LEGACY);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(spanned);
        BulletSpan[] spans = spannableStringBuilder.getSpans(0, spannableStringBuilder.length(), BulletSpan.class);

        for (BulletSpan span : spans) {
            // The range is read before removal because getSpanStart returns -1 once a span is
            // removed.
            int start = spannableStringBuilder.getSpanStart(span);
            int end = spannableStringBuilder.getSpanEnd(span);
            spannableStringBuilder.removeSpan(span);

            spannableStringBuilder.setSpan(
                    new CircleBulletSpan(dpToPx(2), dpToPx(8)),
                    start,
                    end,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        view.setText(spannableStringBuilder);
    }

    private void setSpannedText(TextView view, int id) {
        view.setText(Html.fromHtml(getString(id), Html.FROM_HTML_MODE_LEGACY));
    }

    @Override
    public View getContentLayout() {
        binding = ActivityHelpAddCarBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public AnalyticsScreen getScreenName() {
        // Only 0 reports the VIN help screen. Any other value, including 2, reports the code help
        // screen.
        return (helpType == 0)
                ? AnalyticsScreen.ADD_CAR_HELP_VIN : AnalyticsScreen.ADD_CAR_HELP_CODE;
    }

    /**
     * The result is truncated toward zero, so 2 dp at density 2.75 gives 5.5, returned as 5.
     */
    public int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) ((float) dp * density);
    }

    /**
     * initializeViews reads both binding and helpType, so both must be set by the time
     * super.onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeViews();
    }

}
