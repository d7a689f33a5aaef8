/*
 * Shows an HTML string in a dialog WebView and closes it through an accept button. newInstance
 * puts the HTML into the fragment arguments. onViewCreated reads it back, loads it as base64 data,
 * and swaps the loading indicator for the web layout once the page finishes. With no HTML
 * argument, the dialog dismisses itself. A listener set through setListener is told before the
 * dialog closes, and translationManager must be injected in onCreate before onViewCreated reads
 * it.
 */
package app.filter2

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.DialogFragment
import app.binding.DialogReturnConditionsBinding
import app.translation.Translator
import com.lanlevio.lbo.LboApplication
import javax.inject.Inject

class WebContentFragment : DialogFragment() {

    private var listener: Listener? = null

    @Inject
    lateinit var translationManager: Translator

    private var binding: DialogReturnConditionsBinding? = null
    /**
     * Throws IllegalStateException if used outside the window between onCreateView and
     * onDestroyView, when binding is null.
     */
    private val requireBinding get() = checkNotNull(binding)

    interface Listener {
        fun onClose()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills the lateinit translationManager; onViewCreated would throw if this had not run
        // first.
        LboApplication.getInstance().lboComponent.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DialogReturnConditionsBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference; the page-finished callback checks binding because of this.
        binding = null
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.getString(WEBVIEW_CONTENT_KEY)?.let { htmlContent ->
            requireBinding.contentWebView.webChromeClient = WebChromeClient()
            requireBinding.contentWebView.settings.javaScriptEnabled = true

            // With the "base64" encoding the HTML needs no percent-escaping; toByteArray encodes
            // UTF-8, matching the declared charset.
            val encodedHtml = Base64.encodeToString(htmlContent.toByteArray(), Base64.DEFAULT)
            requireBinding.contentWebView.loadData(encodedHtml, "text/html; charset=utf-8", "base64")

            requireBinding.contentWebView.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // Loading can finish after onDestroyView has cleared binding, so it returns
                    // quietly instead of calling requireBinding, which would throw.
                    val currentBinding = binding ?: return
                    currentBinding.webviewLayout.visibility = View.VISIBLE
                    currentBinding.loadingProgress.visibility = View.GONE
                }
            }
        } ?: run {
            // Execution still continues below, so the button is set up even on this path.
            dismiss()
        }

        requireBinding.acceptButton.text = translationManager.translate("create_return.popup_accept")
        requireBinding.acceptButton.setOnClickListener {
            onCloseClicked(it)
        }
    }



    private fun onCloseClicked(view: View) {
        // With no listener set, the click only dismisses.
        listener?.onClose()
        dismiss()
    }

    companion object {
        private const val WEBVIEW_CONTENT_KEY = "WEBVIEW_CONTENT_KEY"

        /**
         * The only path that supplies content; a fragment built with the bare constructor has no
         * argument and dismisses itself.
         */
        fun newInstance(content: String): WebContentFragment {
            val fragment = WebContentFragment()
            val args = Bundle()
            args.putString(WEBVIEW_CONTENT_KEY, content)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The listener is a plain field that is not kept in arguments, so a recreated fragment has
     * none until it is set again.
     */
    fun setListener(listener: Listener) {
        this.listener = listener
    }
}
