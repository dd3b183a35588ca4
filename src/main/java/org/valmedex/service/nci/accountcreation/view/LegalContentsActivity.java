/*
 * Shows one legal text chosen by the type extra. It shows it either as inline title and body text
 * or, for privacy terms outside Japan whose content is a PDF URL, by starting a PDF download and
 * then opening DisplayPdfActivity. onStart either shows a terms text passed in the extras or asks
 * the view model to load legal contents for the country code. The results come back through
 * showLegalContents or showLegalError. The binding is assigned only in getContentLayout, and every
 * other method reads it.
 */
package org.valmedex.service.nci.accountcreation.view;

import app.accountcreation2.LegalContentsSource;
import app.accountcreation2.LegalContentsViewModel;
import resources.R;
import app.ui.SnackBarUtil;
import app.ui.binding.ItemHeaderBinding;
import app.util.BrandRegion;
import app.viewmodel.addon.ViewModelAddon;
import analytics3.AnalyticsScreen;
import legal.LegalContentsView;
import sg.TermsPdfDownloader;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import org.valmedex.service.core.view.BaseActivity2;
import org.valmedex.service.nci.accountcreation.model.LegalContent;
import org.valmedex.service.nci.accountcreation.model.LegalContents;
import org.valmedex.service.nci.accountcreation.model.LegalContentsErrorType;
import org.valmedex.service.nci.viewpdf.view.DisplayPdfActivity;

public class LegalContentsActivity extends BaseActivity2 implements LegalContentsView {

    private ViewModelAddon viewModelAddOn;
    private ItemHeaderBinding binding;

    /**
     * LegalContentsActivity$$ExtraInjector fills these fields under the same key names, and each
     * one stays null when its extra is absent.
     */
    String title;
    String type;
    String countryCode;
    LegalContents legalContents;
    String termAndConditionContent;

    /**
     * Depends on initializeAddons having already assigned viewModelAddOn.
     */
    private LegalContentsSource obtainViewModel() {
        return (LegalContentsSource) viewModelAddOn.getModel(LegalContentsViewModel.class);
    }

    /**
     * A download failure shows a long snackbar before closing, while API_FAILURE closes the screen
     * silently.
     */
    private void exitOnDownloadFailure() {
        SnackBarUtil.getInstance().showLongRes(false, R.string.legal_download_error);
        finish();
    }

    private void initializeViews() {
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        binding.contentFrame.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLegalContents(final LegalContents legalContents) {
        if (type != null) {
            // Hides the frame for every case except privacy terms outside Japan. That case keeps
            // the frame visible until it is known whether the content is a PDF URL.
            if (!type.equalsIgnoreCase("PRIVACY_TERMS") || BrandRegion.INSTANCE.isJapan()) {
                binding.contentFrame.setVisibility(View.GONE);
            }
            LegalContent content = legalContents.getForType(type);

           // The type match ignores case, so "privacy_terms" also qualifies. This is the only
           // branch that starts a download, and it passes this activity to the downloader.
           if (type.equalsIgnoreCase("PRIVACY_TERMS") && !BrandRegion.INSTANCE.isJapan() && content !=null && content.getContent()!=null && obtainViewModel().isPdfUrl(content.getContent())) {

                TermsPdfDownloader.INSTANCE.loadTerms(content.getContent(), LegalContentsActivity.this);
            }

            else {
                // Privacy terms outside Japan that are not a PDF arrive here with the frame still
                // visible, so it is hidden now.
                if (type.equalsIgnoreCase("PRIVACY_TERMS") && !BrandRegion.INSTANCE.isJapan()) {
                    binding.contentFrame.setVisibility(View.GONE);
                }
                if (content != null) {
                    // A passed-in title takes precedence, and the content's own title is used only
                    // when none was given.
                    if (TextUtils.isEmpty(title))
                        setTitle(content.getTitle());

                    binding.valueText.setText(content.getTitle());
                    // Empty content hides the title text and shows the legal_content_empty
                    // placeholder in the label instead.
                    binding.valueText.setVisibility(!TextUtils.isEmpty(content.getContent()) ? View.VISIBLE : View.GONE);
                    binding.labelText.setText(!TextUtils.isEmpty(content.getContent()) ? content.getContent() : getText(R.string.legal_content_empty));
                } else
                    binding.labelText.setText(getText(R.string.legal_content_not_found));
            }
        } else
            binding.contentFrame.setVisibility(View.GONE);
    }

    @Override
    public void showLegalError(final LegalContentsErrorType errorType) {
        // Any other error type does nothing.
        switch (errorType) {
            case API_FAILURE:
                finish();
                break;
            case DOWNLOAD_FAILURE:
                exitOnDownloadFailure();
                break;
        }
    }

    @Override
    public View getContentLayout() {
        binding = ItemHeaderBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public AnalyticsScreen getScreenName() {
        return AnalyticsScreen.LEGAL_CONTENTS;
    }

    @Override
    public void initializeAddons() {
        super.initializeAddons();
        addAddOn(viewModelAddOn = new ViewModelAddon(LegalContentsViewModel.class) {
            @Override
            public ViewModelProvider.Factory getFactory(Class aClass) {
                return null;
            }
        });

    }

    @Override
    public boolean isHomeAsUpVisible() {
        return true;
    }

    @Override
    public void showMessage(final String pdfUri) {
        // Passes the URI to DisplayPdfActivity under "PDF_URI" and then finishes this screen. The
        // no-animation flag and overridePendingTransition(0, 0) together remove the transition in
        // both directions.
        binding.contentFrame.setVisibility(View.GONE);
        final Intent startIntent = new Intent(LegalContentsActivity.this, DisplayPdfActivity.class);
        startIntent.putExtra("PDF_URI", pdfUri);
        startIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(startIntent);
        finish();
        overridePendingTransition(0, 0);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar Home button is handled as a back press.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return false;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Outside Japan, a non-empty termAndConditionContent with a non-null type other than
        // exactly "PRIVACY_TERMS" is shown directly, with no loading. This check is
        // case-sensitive, so type "privacy_terms" takes this path. Because the check runs in
        // onStart, the load is repeated each time the screen starts again.
        if(!BrandRegion.INSTANCE.isJapan() && termAndConditionContent != null && !termAndConditionContent.isEmpty() && type != null && !type.equals("PRIVACY_TERMS") ){
            binding.valueText.setText(title);
            binding.labelText.setText(termAndConditionContent);
        }else{
            obtainViewModel().loadLegalContents(countryCode, legalContents);
        }
    }

}
