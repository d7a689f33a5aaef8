/*
 * Onboarding screen that either forwards straight to MainActivity when a store is already saved or
 * lets the user pick one from a list. onCreate injects dependencies, subscribes to the view
 * model's currentStore and storeListState, then asks for the current store. A null value starts
 * list loading, whose LOADING, SUCCESS and FAILURE states drive showViewStatus. Tapping a row
 * marks it selected in storeList and reveals the continue button, which saves the choice, posts
 * StoreChangedEvent and opens MainActivity.
 */
package onboarding.store

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.OnboardStoreBinding
import events.StoreChangedEvent
import app.translation.Translator
import com.lanlevio.lbo.LboApplication
import com.lanlevio.lbo.base.fragment.CommonErrorDialogFragment
import app.checkout.model.StoreUi as StoreUI
import com.lanlevio.lbo.main.MainActivity
import com.lanlevio.lbo.model.DataWrapper.DataStatus
import com.laboutiqueofficielle.app.R
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

class StoreListActivity : AppCompatActivity(), StoreAdapter.StoreClickListener {

    @Inject
    lateinit var translationManager: Translator

    private lateinit var binding: OnboardStoreBinding
    private val viewModel: StoreViewModel by viewModels()
    private lateinit var storeList: List<StoreUI>
    private lateinit var adapter: StoreAdapter
    private lateinit var selectedStore: StoreUI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = OnboardStoreBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Injection must run before setupHeaderAndRetry, which reads translationManager; reading
        // that lateinit property earlier would throw.
        LboApplication.getInstance().lboComponent.inject(this)

        observeViewModel()
        setupHeaderAndRetry()
        loadCurrentStore()
    }

    private fun loadCurrentStore() {
        viewModel.publishCurrentStore()
    }

    private fun observeViewModel() {
        viewModel.currentStore.observe(this) { currentStore ->
            if (currentStore == null) {
                // No saved store yet, so the list is fetched; if the source returns exactly one
                // store, the view model saves it and republishes, which lands in the else branch
                // below.
                viewModel.loadStoreList()
            } else {
                // A saved store skips the picker: MainActivity opens and this activity finishes,
                // then StoreChangedEvent is posted.
                openMainActivity()
                EventBus.getDefault().post(StoreChangedEvent())
            }
        }

        viewModel.storeListState.observe(this) { storeListState ->
            when (storeListState.status) {
                DataStatus.SUCCESS -> {
                    storeListState.data?.let {
                        storeList = it
                        setupRecyclerView()
                        showViewStatus(DataStatus.SUCCESS)
                    } ?: run {
                        showViewStatus(DataStatus.FAILURE)
                    }
                }

                DataStatus.FAILURE -> {
                    // A failed fetch shows both the dialog and the retry button.
                    showNoInternetDialog()
                    showViewStatus(DataStatus.FAILURE)
                }

                DataStatus.LOADING -> showViewStatus(DataStatus.LOADING)
                else -> {}
            }
        }
    }

    private fun setupRecyclerView() {
        // Runs on every SUCCESS, so a retry builds a fresh adapter for the new storeList.
        adapter = StoreAdapter(this@StoreListActivity)
        binding.storeListRecycler.layoutManager = LinearLayoutManager(this@StoreListActivity)
        binding.storeListRecycler.adapter = adapter

        // The divider is added only if the drawable resolves; otherwise rows show no separator.
        ContextCompat.getDrawable(this, R.drawable.onboarding_store_list_rv_separator)?.let {
            val itemDecorator = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
            itemDecorator.setDrawable(it)
            binding.storeListRecycler.addItemDecoration(itemDecorator)
        }

        adapter.submitList(storeList)
    }

    private fun setupHeaderAndRetry() {
        binding.chooseStoreText.text = translationManager.translate("international_onboarding.choose_store")
        binding.retryButton.text = translationManager.translate("international_onboarding.retry")

        // Retry restarts from loadCurrentStore rather than loadStoreList, so the saved-store check
        // runs again before the list is fetched.
        binding.retryButton.setOnClickListener {
            loadCurrentStore()
        }
    }

    private fun setupContinueButton() {
        binding.continueButton.text = translationManager.translate("international_onboarding.continue")
        binding.continueButton.visibility = View.VISIBLE
        binding.continueButton.setOnClickListener {
            // selectStore saves, syncs and tracks the store but does not republish currentStore,
            // so navigation happens here directly.
            viewModel.selectStore(selectedStore)
            EventBus.getDefault().post(StoreChangedEvent())
            openMainActivity()
        }
    }

    // region Prompt error screens

    /**
     * Show a "no internet" dialog when the store list has failed to load.
     */
    private fun showNoInternetDialog() {
        val dialog = CommonErrorDialogFragment.newInstance(
            translationManager.translate("no_internet.title"),
            translationManager.translate("global.ok_")
        )

        dialog.setOkButtonListener {
        }

        dialog.show(supportFragmentManager, null)
    }

    private fun openMainActivity() {
        val intent = Intent(this@StoreListActivity, MainActivity::class.java)
        // Forwards this intent's data URI to MainActivity; finish then removes the picker from the
        // back stack.
        intent.data = getIntent().data
        startActivity(intent)
        finish()
    }

    // endregion

    // region Show View Status

    private fun showViewStatus(dataStatus: DataStatus) {
        // INVISIBLE keeps each hidden view's space, so the layout does not shift between states;
        // in each handled state exactly one of the list, the progress bar and the retry button is
        // visible.
        when (dataStatus) {
            DataStatus.SUCCESS -> {
                binding.retryButton.visibility = View.INVISIBLE
                binding.storeListRecycler.visibility = View.VISIBLE
                binding.loadingProgress.visibility = View.INVISIBLE
                binding.chooseStoreText.visibility = View.VISIBLE
            }
            DataStatus.LOADING -> {
                binding.retryButton.visibility = View.INVISIBLE
                binding.storeListRecycler.visibility = View.INVISIBLE
                binding.loadingProgress.visibility = View.VISIBLE
                binding.chooseStoreText.visibility = View.INVISIBLE
            }
            DataStatus.FAILURE -> {
                binding.retryButton.visibility = View.VISIBLE
                binding.storeListRecycler.visibility = View.INVISIBLE
                binding.loadingProgress.visibility = View.INVISIBLE
                binding.chooseStoreText.visibility = View.INVISIBLE
            }
            else -> {}
        }
    }

    // endregion

    override fun onStoreClicked(store: StoreUI) {
        // Items are changed in place, and they are the same instances the adapter holds, so a diff
        // would see no change; notifyDataSetChanged rebinds every row instead. Tapping the second
        // of three stores leaves only that one with isSelected true.
        storeList.forEach {
            it.isSelected = false
        }
        storeList.find {
            it == store
        }?.let {
            it.isSelected = true
        }
        adapter.notifyDataSetChanged()
        selectedStore = store
        // Called on every tap; it sets the same text, visibility and listener again.
        setupContinueButton()
    }
}
