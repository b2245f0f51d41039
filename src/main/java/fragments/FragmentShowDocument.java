/*
 * Shows one document at a time in a WebView as the view side of FragmentShowDocumentContract, with
 * previous and next buttons, a count label and toolbar actions. Previous and next clicks pass -1
 * or 1 to the presenter. The remaining public methods load a URL or raw bytes, set the toolbar
 * title, or hand a file to another app. openWithIconVisibility, set after a byte load and cleared
 * on each navigation, decides on every menu rebuild whether the open-document action shows.
 * ShowDocumentWebClient keeps link clicks in the WebView and shows the progress bar while a page
 * loads.
 */
package fragments;

import activities.ShowDocumentActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cmic.wnl.R;

import interfaces.contract.FragmentShowDocumentContract;

import java.io.File;
import java.nio.charset.StandardCharsets;

import util.Constants.ApplicationConstants;

public class FragmentShowDocument extends Fragment implements View.OnClickListener, FragmentShowDocumentContract.View {

    public static final String TAG = "FragmentShowDocument";

    /**
     * Set through setPresenter; each use checks for null, and start runs only if it was set before
     * onViewCreated.
     */
    private FragmentShowDocumentContract.Presenter mPresenter;


    @BindView(R.id.pb_document_loader)
    ProgressBar pb_document_loader;

    @BindView(R.id.wv_show_document)
    WebView wv_show_document;

    @BindView(R.id.tv_previous_document)
    TextView tv_previous_document;

    @BindView(R.id.tv_document_count)
    TextView tv_document_count;

    @BindView(R.id.tv_next_document)
    TextView tv_next_document;


    /**
     * Read only in onCreateOptionsMenu, so each change is followed by invalidateOptionsMenu to
     * rebuild the menu with it.
     */
    private boolean openWithIconVisibility = false;


    public FragmentShowDocument() {
        // Required empty public constructor
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment.
     */
    public static FragmentShowDocument newInstance() {
        return new FragmentShowDocument();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this onCreateOptionsMenu is never called and neither the open nor the refresh
        // action appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_fragment_show_document, menu);

        if (openWithIconVisibility) {
            menu.findItem(R.id.action_open_document).setVisible(true);
        } else {
            menu.findItem(R.id.action_open_document).setVisible(false);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int menuItemId = item.getItemId();
        switch (menuItemId) {
            case R.id.action_open_document:
                if (mPresenter != null) {
                    mPresenter.openCurrentDocumentFromCache();
                }
                break;
            case R.id.action_refresh:
                if (mPresenter != null) {
                    mPresenter.refreshCurrentPage();
                }
                break;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_show_document, container, false);
        ButterKnife.bind(this, view);

        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        setViewListeners();

        // Configured before start so the first load the presenter asks for already uses these
        // settings and the client.
        setWebViewProperties();

        if (mPresenter != null) {
            mPresenter.start();
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void setViewListeners() {
        tv_previous_document.setOnClickListener(this);

        tv_next_document.setOnClickListener(this);
    }

    private void setWebViewProperties() {
        WebSettings websettings = wv_show_document.getSettings();
        websettings.setBuiltInZoomControls(true);
        websettings.setJavaScriptEnabled(true);
        websettings.setLoadsImagesAutomatically(true);
        websettings.setAllowContentAccess(true);
        websettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // A wide viewport with overview mode fits the page to the screen width at first; built-in
        // zoom lets the user enlarge it.
        websettings.setUseWideViewPort(true);
        websettings.setLoadWithOverviewMode(true);
        wv_show_document.setWebViewClient(new ShowDocumentWebClient());

    }

    @Override
    public void onClick(View view) {
        Activity activity = getActivity();
        switch (view.getId()) {
            case R.id.tv_previous_document:
                // The open action is hidden before moving on and only comes back once
                // loadStreamDataInWebView runs for the next document.
                openWithIconVisibility = false;
                if (activity != null) {
                    activity.invalidateOptionsMenu();
                }
                if (mPresenter != null) {
                    // Only the step is passed; the current position is not kept in this class.
                    mPresenter.doEventOnNextPreviousDocumentViewClicked(-1);
                }
                break;
            case R.id.tv_next_document:
                openWithIconVisibility = false;
                if (activity != null) {
                    activity.invalidateOptionsMenu();
                }
                if (mPresenter != null) {
                    mPresenter.doEventOnNextPreviousDocumentViewClicked(1);
                }
                break;
        }
    }


    @Override
    public void showLoadingCircularProgressBar() {
        pb_document_loader.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadingCircularProgressBar() {
        pb_document_loader.setVisibility(View.GONE);
    }

    @Override
    public void showPreviousDocumentView() {
        tv_previous_document.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePreviousDocumentView() {
        tv_previous_document.setVisibility(View.GONE);
    }

    @Override
    public void showNextDocumentView() {
        tv_next_document.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNextDocumentView() {
        tv_next_document.setVisibility(View.GONE);
    }


    @Override
    public void updateDocumentCountText(String documentCount) {
        tv_document_count.setText(documentCount);
    }

    @Override
    public void loadUrlInWebView(String url) {
        int lastDotPosition = url.lastIndexOf('.');
        int lastForwardSlashPosition = url.lastIndexOf('/');
        int lastBackSlashPosition = url.lastIndexOf('\\');
        int positionFromLast = Math.max(lastForwardSlashPosition, lastBackSlashPosition);

        String fileExtension = "";
        if (lastDotPosition > positionFromLast) {
            fileExtension = url.substring((lastDotPosition + 1));
        }

        fileExtension = fileExtension.toLowerCase();

        switch (fileExtension) {
            case "pdf":
            case "doc":
            case "docx":
            case "png":
            case "jpg":
            case "jpeg":
            case "txt":
                // The whole URL is encoded as one component, so its ':', '/' and '?' do not break
                // the address built from ApplicationConstants.WEB_VIEW_GOOGLE_DRIVE_PREFIX.
                wv_show_document.loadUrl(ApplicationConstants.WEB_VIEW_GOOGLE_DRIVE_PREFIX + Uri.encode(url));
                break;
            default:
                wv_show_document.loadUrl(url);
                break;
        }
    }


    @Override
    public void loadStreamDataInWebView(String strUrl, String docExt, byte[] docBytes) {
        // docExt must be non-null; matching ignores case.
        docExt = docExt.toLowerCase();
        switch (docExt) {
            case "txt":
                // Escape the text so document content is shown as text and never run as markup or script
                String summary = "<html><body>" + TextUtils.htmlEncode(new String(docBytes)) + "</body></html>";
                // Given as base64, since other data is read as a URL, where '#' ends it and '%' starts an escape
                wv_show_document.loadData(Base64.encodeToString(summary.getBytes(StandardCharsets.UTF_8), Base64.NO_PADDING),
                        "text/html; charset=utf-8", "base64");
                break;
            // These types are not rendered from the bytes; like loadUrlInWebView they load strUrl
            // through the prefix.
            case "pdf":
            case "doc":
            case "docx":
                wv_show_document.loadUrl(ApplicationConstants.WEB_VIEW_GOOGLE_DRIVE_PREFIX + Uri.encode(strUrl));
                break;

            case "png":
            case "jpg":
            case "jpeg":
                // Images are inlined as a base64 data URL inside an img tag, so no request is made
                // for them.
                String data = String.format("<img src=\"data:image/jpeg;base64,%1$s\" />", Base64.encodeToString(docBytes, Base64.DEFAULT));
                wv_show_document.loadData(data, "text/html", "utf-8");
                break;
            default:
                wv_show_document.loadUrl(strUrl);
                break;
        }
        // Set for every type, including those loaded by URL, so the open action appears after any
        // stream load.
        openWithIconVisibility = true;
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void updateToolbar(String title) {

        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The cast needs the host to be ShowDocumentActivity; any other host throws
            // ClassCastException.
            ActionBar actionBar = ((ShowDocumentActivity) activity).getSupportActionBar();

            if (actionBar != null) {
                actionBar.setTitle(title);
            }
        }
    }

    @Override
    public void viewDocumentInApp(File file, String mimeType) {
        // The file must sit under a path that the FileProvider with this authority exposes, or
        // getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(getContext(), "com.cmic.approvals", file);

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // setFlags replaces all flags, so the read grant is the only flag on the first try.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, mimeType);

        PackageManager pm = getActivity().getPackageManager();
        // An app for the exact MIME type is tried first; only if none resolves is the intent
        // widened to any type.
        if (intent.resolveActivity(pm) != null) {
            startActivity(intent);

        } else {
            intent.setDataAndType(uri, "*/*");
            // Added to the read grant, which setting the flags would drop.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Nothing is started when no app opens any type either.
            if (intent.resolveActivity(pm) != null) {
                startActivity(intent);
            }
        }
    }


    @Override
    public void setPresenter(FragmentShowDocumentContract.Presenter presenter) {
        mPresenter = presenter;

    }

    public class ShowDocumentWebClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
            // Link clicks load in this same WebView instead of leaving for another app; returning
            // true marks the click as handled.
            webView.loadUrl(request.getUrl().toString());


            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Runs for every page, including each loadUrl made here, so the bar shows through
            // every load.
            showLoadingCircularProgressBar();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            hideLoadingCircularProgressBar();
        }


    }
}
