package checkout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.DialogFragment

/**
 * Dialog showing the terms page whose URL is passed through newInstance, links included. A back
 * press or a tap outside closes it; without a URL it closes at once.
 */
class CheckoutCguDialog : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = WebView(requireContext()).apply {
        // Links open inside the dialog rather than in a browser.
        webViewClient = WebViewClient()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.getString(URL_KEY)?.let { url ->
            (view as WebView).loadUrl(url)
        } ?: dismiss()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    companion object {
        private const val URL_KEY = "URL_KEY"

        fun newInstance(url: String?): CheckoutCguDialog {
            val fragment = CheckoutCguDialog()
            val args = Bundle()
            args.putString(URL_KEY, url)
            fragment.arguments = args
            return fragment
        }
    }
}
