/*
 * Carries the form's four required arguments and converts them to and from a Bundle or a
 * SavedStateHandle under the same four keys the directions classes write. Both readers pass each
 * value through required, so a missing key throws IllegalArgumentException naming that key instead
 * of building a partial object. InvoiceFormViewModel reads these through its SavedStateHandle.
 */
package ir.tordarex.tsp.ui.components.invoiceform

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import ir.tordarex.tsp.`data`.model.AccountWithMeta
import ir.tordarex.tsp.`data`.model.DraftableSubmitInvoice
import ir.tordarex.tsp.`data`.model.UserConfig
import ir.tordarex.tsp.domain.document.InsType
import java.lang.IllegalArgumentException
import kotlin.jvm.JvmStatic

public data class InvoiceFormContainerFragmentArgs(
  public val insType: InsType,
  public val draftableSubmitInvoice: DraftableSubmitInvoice,
  public val userConfig: UserConfig,
  public val userProfile: AccountWithMeta,
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putSerializable("insType", this.insType)
    result.putParcelable("draftableSubmitInvoice", this.draftableSubmitInvoice)
    result.putParcelable("userConfig", this.userConfig)
    result.putParcelable("userProfile", this.userProfile)
    return result
  }

  /**
   * Mirrors toBundle key for key, so a handle built here reads back through fromSavedStateHandle
   * unchanged.
   */
  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("insType", this.insType)
    result.set("draftableSubmitInvoice", this.draftableSubmitInvoice)
    result.set("userConfig", this.userConfig)
    result.set("userProfile", this.userProfile)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): InvoiceFormContainerFragmentArgs {
      // The class loader is set before any read so that the app's Parcelable and Serializable
      // types can be found when the bundle is unparcelled.
      bundle.setClassLoader(InvoiceFormContainerFragmentArgs::class.java.classLoader)
      return InvoiceFormContainerFragmentArgs(
        required("insType", bundle.getSerializable("insType") as InsType?),
        required("draftableSubmitInvoice", bundle.getParcelable<DraftableSubmitInvoice>("draftableSubmitInvoice")),
        required("userConfig", bundle.getParcelable<UserConfig>("userConfig")),
        required("userProfile", bundle.getParcelable<AccountWithMeta>("userProfile")),
      )
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): InvoiceFormContainerFragmentArgs =
        InvoiceFormContainerFragmentArgs(
          required("insType", savedStateHandle.get<InsType?>("insType")),
          required("draftableSubmitInvoice", savedStateHandle.get<DraftableSubmitInvoice?>("draftableSubmitInvoice")),
          required("userConfig", savedStateHandle.get<UserConfig?>("userConfig")),
          required("userProfile", savedStateHandle.get<AccountWithMeta?>("userProfile")),
        )

    /**
     * Generic over a non-null T, so each call returns the exact argument type. For example, a
     * handle without "userConfig" throws with that name in the message.
     */
    private fun <T : Any> required(name: String, value: T?): T = value
        ?: throw IllegalArgumentException("Argument \"$name\" is marked as non-null but was passed a null value.")
  }
}
