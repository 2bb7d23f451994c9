/*
 * Shows one client's profile and reservation list, driven by a ClientProfileStore seeded with the
 * clientId from the navigation arguments. The fragment subscribes in onCreate and dispatches
 * LoadProfile on every onStart. It turns each emitted State into UI: it copies the loading flag
 * and client data into the bound ClientState, feeds reservations to the AppointmentsAdapter, shows
 * errors with a retry, and navigates on a destination or a deletion. Clicks either dispatch store
 * actions (edit, and delete after confirmation) or hand contact data and deep links to
 * DialogHelper and the navigation listener.
 */
package lv.chi.spendo.business.ui.clients.details

import android.content.DialogInterface
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.navigation.fragment.navArgs
import appointments.ui.AppointmentsAdapter
import appointments.ui.DetailsListener
import app.base.BindingFragment
import app.databinding2.ClientDetailsBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.util.DialogHelper
import lv.chi.spendo.business.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.client3.ClientFragmentArgs
import app.client3.ClientProfileData
import app.client3.ClientProfileStore

class ClientFragment : BindingFragment<ClientDetailsBinding>(), DetailsListener {

    override val layoutResId: Int = R.layout.client_profile_fragment
    private val state = ClientState()
    private val store by viewModel<ClientProfileStore>()
    /**
     * Holds the navigation arguments, not a view model; only clientId is read from it, to seed the
     * store's State.
     */
    private val viewModel by navArgs<ClientFragmentArgs>()
    /**
     * Created with this fragment as its DetailsListener, so item detail requests come back to
     * onDetailsRequested.
     */
    private val adapter = AppointmentsAdapter(this)

    override fun onViewBound(binding: ClientDetailsBinding, savedInstanceState: Bundle?) {
        binding.clientModel = state

        binding.toolbar.setNavigationOnClickListener(this::onBackClicked)
        binding.toolbar.setOnMenuItemClickListener(this::onMenuItemClicked)
        binding.noteView.setOnClickListener(this::onInviteClicked)
        binding.phoneView.setOnClickListener(this::onShareClicked)
        binding.subtitleView.setOnClickListener(this::onCallClicked)
        binding.actionButton.setOnClickListener(this::onLinkClicked)

        binding.listView.adapter = adapter
        binding.listView.addItemDecoration(
            AppointmentsAdapter.createDividerDecoration(
                requireContext()
            )
        )
        binding.scrollView.setHeader(binding.toolbar)
    }

    override fun onBeforeUnbind(binding: ClientDetailsBinding) {
        // The adapter is a fragment field that outlives the binding, so it is detached from the
        // list before the views are unbound.
        binding.listView.adapter = null
    }

    override fun onDetailsRequested(deepLink: String) {
        navigationListener.openLink(deepLink)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Seeds the store with a State holding only the clientId; every emitted State then goes to
        // observeState.
        store.reduxStore {
            ClientProfileStore.State(clientId = viewModel.clientId)
        }.subscribe(this::observeState)
            .untilDestroy()
    }

    override fun onResume() {
        super.onResume()

        tracker.logScreen(requireActivity(), "Client")
    }

    override fun onStart() {
        super.onStart()
        // Dispatched in onStart rather than onCreate, so the profile is requested again each time
        // the fragment is started.
        store.dispatch(ClientProfileStore.Action.LoadProfile)
    }

    private fun onBackClicked(v: View) {
        navigationListener.back()
    }

    private fun onMenuItemClicked(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_delete -> {
                showDeleteDialog()
                true
            }

            R.id.action_edit -> {
                // Editing goes to the store as the AddClient action rather than being navigated to
                // here.
                store.dispatch(ClientProfileStore.Action.AddClient)

                true
            }

            else -> false
        }
    }

    /**
     * Shares a fixed text from resources; no client data is used.
     */
    private fun onInviteClicked(v: View) {
        tracker.logEvent("client_invite_clicked")

        DialogHelper.shareText(
            getString(R.string.share_template_business_to_client),
            requireContext()
        )
    }

    private fun onShareClicked(v: View) {
        // Bound to phoneView; it does nothing when no client is loaded or hasPhone is false, and
        // otherwise resolves the phone against the context before sending.
        state.client.get()?.takeIf { it.hasPhone }?.phone?.let {
            DialogHelper.sendToPhone(it.resolve(requireContext()), requireContext())
        }
    }

    private fun onCallClicked(v: View) {
        // Bound to subtitleView; it sends to the client's email only when a client is loaded and
        // hasEmail is true.
        state.client.get()?.takeIf { it.hasEmail }?.email?.let {
            DialogHelper.sendToEmail(it.resolve(requireContext()), requireContext())
        }
    }

    private fun onLinkClicked(v: View) {
        // A missing client or a null deep link makes this click do nothing.
        state.client.get()?.reservationsDeepLink?.let(navigationListener::openLink)
    }

    private fun showDeleteDialog() {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.client_profile_delete_confirmation_title)
            .setMessage(R.string.client_profile_delete_confirmation_message)
            .setPositiveButton(
                R.string.client_profile_delete_confirmation_confirm,
                this::onDeleteConfirmed
            )
            .setNegativeButton(R.string.client_profile_delete_confirmation_cancel, null)
            .create()
            .show()
    }

    /**
     * Only dispatches the deletion; leaving the screen happens later, when a State with deleted
     * set reaches observeState.
     */
    private fun onDeleteConfirmed(dialog: DialogInterface, which: Int) {
        tracker.logEvent("client_deleted")
        store.dispatch(ClientProfileStore.Action.DeleteClient)
    }

    private fun observeState(state: ClientProfileStore.State) {
        // Navigation is handled first, but the rest of the method still applies the same State to
        // the UI.
        state.destination?.let(navigationListener::navigate)

        if (state.deleted) {
            navigationListener.back()
        }

        // status carries the loading flag: the layout shows the progress bar and hides the note
        // while it is set.
        this.state.status.set(state.loading)
        this.state.client.set(state.clientData)

        state.error?.let {
            // The snackbar's retry action calls retry on the store.
            showErrorSnackBar(it) {
                store.retry()
            }
        }

        // A null clientData leaves the previously submitted list in place.
        state.clientData?.let {
            adapter.submitList(it.reservations)
        }

    }

    /**
     * Observable holder bound to the layout as clientModel; observeState writes both fields on
     * every State.
     */
    class ClientState {
        val client = ObservableField<ClientProfileData>()
        val status = ObservableBoolean()
    }
}
