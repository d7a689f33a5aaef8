/*
 * Footer row of a product list that shows paging progress and asks for more products. The
 * constructor looks up the footer views, routes button clicks through onLoadMore to the listener,
 * and then injects the translator. bindPager reads translated strings, so it relies on that
 * injection having happened. The finiteScroll flag is fixed at construction and picks one of two
 * layouts: either a lone loading bar, or a block with a counter text, a progress bar and a
 * load-more button.
 */
package app.product.list;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.translation.Translator;

import com.google.android.material.button.MaterialButton;
import com.lanlevio.lbo.LboApplication;
import com.lanlevio.lbo.product.model.ProductPager;
import com.laboutiqueofficielle.app.R;

import javax.inject.Inject;

import productactions.ProductListListener;

/**
 * Holds the listener and mode flag for its whole life; only bindPager changes what the views show.
 */
public class ProductPagerViewHolder extends RecyclerView.ViewHolder {

    private ProductListListener loadMoreListener;
    private boolean finiteScroll;
    private MaterialButton loadMoreButton;
    private TextView footerText;
    private ProgressBar progressBar, loadingBar;
    private LinearLayout finiteScrollLayout;

    @Inject
    Translator translator;

    public ProductPagerViewHolder(View itemView, ProductListListener loadMoreListener, boolean finiteScroll) {
        super(itemView);
        this.loadMoreListener = loadMoreListener;
        this.finiteScroll = finiteScroll;

        loadingBar = itemView.findViewById(R.id.product_pager_loading_pb);
        finiteScrollLayout = itemView.findViewById(R.id.finite_scroll_layout);
        loadMoreButton = itemView.findViewById(R.id.product_pager_btn);
        footerText = itemView.findViewById(R.id.product_pager_text);
        progressBar = itemView.findViewById(R.id.product_pager_progress);

        // Clicks go through onLoadMore, so calling onLoadMore directly triggers the same listener
        // call.
        this.loadMoreButton.setOnClickListener(this::onLoadMoreClick);

        // Injection runs after the views are bound; the translator stays null until this call
        // returns.
        LboApplication.getInstance()
                .getLboComponent()
                .inject(this);
    }

    private void onLoadMoreClick(View view) {
        onLoadMore();
    }

    void onLoadMore() {
        loadMoreListener.onLoadMore();
    }

    public void bindPager(ProductPager pager) {
        // The loading bar shows only in finiteScroll mode when some but not all products are
        // shown. For example, 20 of 100 shows it, while 0 of 100 or 100 of 100 hides it.
        this.loadingBar.setVisibility(finiteScroll && pager.getNbProducts() != 0 && pager.getNbProducts() != pager.getNbTotalProducts() ? View.VISIBLE : View.GONE);
        // The two modes exclude each other: the button, text and progress block shows exactly when
        // the loading bar mode is off.
        this.finiteScrollLayout.setVisibility(finiteScroll ? View.GONE : View.VISIBLE);

        if (!finiteScroll) {
            this.loadMoreButton.setText(translator.translate("products_list.footer.load_more"));
            // Every "d1" in the translated text becomes the shown count and every "d2" becomes the
            // total. For example, 20 of 80 fills in 20 and 80.
            this.footerText.setText(translator.translate("products_list.footer.products_displayed_ANDROID").replace("d1", pager.getNbProducts() + "").replace("d2", pager.getNbTotalProducts() + ""));

            // This is the percentage of products shown, computed in float so it is not truncated
            // early. For example, 20 of 80 gives 25.0 and progress 25. With 0 of 0, the result is
            // NaN, which the int cast turns into 0.
            float ratio = (pager.getNbProducts() / (float) pager.getNbTotalProducts()) * 100;
            progressBar.setProgress((int) ratio);
            progressBar.setVisibility(pager.isShowProgress() ? View.VISIBLE : View.GONE);
            footerText.setVisibility(pager.isShowProgress() ? View.VISIBLE : View.GONE);

            // The button is hidden once everything is shown, or when there is nothing to page
            // through at all.
            if (pager.getNbProducts() == pager.getNbTotalProducts() || pager.getNbTotalProducts() == 0)
                loadMoreButton.setVisibility(View.GONE);
            else
                loadMoreButton.setVisibility(View.VISIBLE);
        }
    }
}
