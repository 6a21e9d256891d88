package ir.tordarex.tsp.data.local.drafting

import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import ir.tordarex.tsp.data.model.DraftableSubmitInvoice
import ir.tordarex.tsp.data.repos.DraftsRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Saves the draft returned by the callback when the owner pauses and when an uncaught exception
 * reaches this handler.
 */
class DraftService @Inject constructor(
    private val draftsRepository: DraftsRepository
) : DefaultLifecycleObserver, Thread.UncaughtExceptionHandler {
    private var activeDraftId: Int? = null
    private val saveLock = Mutex()
    private var _saveDraftCallback: (() -> DraftableSubmitInvoice?)? = null

    /**
     * Captured when this instance is built, before onCreate installs it, so the earlier handler
     * can be chained and later restored.
     */
    private val defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
    override fun uncaughtException(thread: Thread, ex: Throwable) {
        CoroutineScope(Dispatchers.Default).launch {
            Log.i(TAG, "CRASH OCCURRED SAVING DRAFT")
            try {
                val draft = _saveDraftCallback?.invoke()
                saveDraft(draft)
            } catch (saveError: Exception) {
                // A save that fails is told with the crash, not raised as a new crash that would
                // come back to this handler.
                ex.addSuppressed(saveError)
            }
            // Passed on after the save, failed or not, so the usual crash handling still runs.
            defaultUncaughtExceptionHandler?.uncaughtException(thread, ex)
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        CoroutineScope(Dispatchers.Default).launch {
            Log.i(TAG, "ON PAUSE SAVING DRAFT")
            val draft = _saveDraftCallback?.invoke()
            saveDraft(draft)
        }
    }


    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        Thread.setDefaultUncaughtExceptionHandler(defaultUncaughtExceptionHandler)
    }

    /**
     * A null draft writes nothing and returns the current id. The first save with no id inserts
     * and keeps the new row id. Later saves reuse that id, and a draft's own draftId takes
     * precedence. Saves run one at a time, so two at once (a pause and a crash) insert only once.
     */
    suspend fun saveDraft(draft: DraftableSubmitInvoice?): Int? = saveLock.withLock {
        draft?.let {
            if (draft.draftId == null && activeDraftId == null) {
                activeDraftId = draftsRepository.addToDraftedSubmitInvoice(draft).toInt()
            } else {
                if (draft.draftId == null) {
                    val newDraft = draft.copy(draftId = activeDraftId)
                    draftsRepository.updateDraftedSubmitInvoiceRequest(newDraft)
                } else {
                    draftsRepository.updateDraftedSubmitInvoiceRequest(draft)
                }
            }
        }
        activeDraftId
    }



    companion object {
        const val TAG = "DraftService : "

        fun attach(
            owner: LifecycleOwner,
            service: DraftService,
            activeDraftId: Int?,
            saveDraftCallback: () -> DraftableSubmitInvoice?
        ) {
            // Set before addObserver, which brings the observer up to the owner's current state
            // and so can call onCreate at once.
            service.activeDraftId = activeDraftId
            service._saveDraftCallback = saveDraftCallback
            owner.lifecycle.addObserver(service)
        }
    }

}
