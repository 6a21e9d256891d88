/*
 * Builds the three actions out of the home destination. Drafts and favourite buyers carry no
 * arguments and are bare ActionOnlyNavDirections with their ids. The new-invoice action carries
 * the four values the form needs, under the keys InvoiceFormContainerFragmentArgs expects. insType
 * is stored as Serializable and the other three as Parcelable.
 */
package ir.tordarex.tsp.ui.components.home

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ir.tordarex.tsp.R
import ir.tordarex.tsp.`data`.model.AccountWithMeta
import ir.tordarex.tsp.`data`.model.DraftableSubmitInvoice
import ir.tordarex.tsp.`data`.model.UserConfig
import ir.tordarex.tsp.domain.document.InsType

public class HomeFragmentDirections private constructor() {
  private data class ActionHomeFragmentToInvoiceSubmitContainer(
    public val insType: InsType,
    public val draftableSubmitInvoice: DraftableSubmitInvoice,
    public val userConfig: UserConfig,
    public val userProfile: AccountWithMeta,
  ) : NavDirections {
    /**
     * Must match the action on the home destination. The drafts screen uses its own action id to
     * reach the same form.
     */
    public override val actionId: Int = R.id.action_homeFragment_to_invoiceSubmitContainer

    /**
     * Each read returns a new Bundle. The keys must stay equal to those read in
     * InvoiceFormContainerFragmentArgs.fromBundle, or the form throws on a missing argument.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putSerializable("insType", this.insType)
        result.putParcelable("draftableSubmitInvoice", this.draftableSubmitInvoice)
        result.putParcelable("userConfig", this.userConfig)
        result.putParcelable("userProfile", this.userProfile)
        return result
      }
  }

  public companion object {
    public fun actionHomeFragmentToInvoiceSubmitContainer(
      insType: InsType,
      draftableSubmitInvoice: DraftableSubmitInvoice,
      userConfig: UserConfig,
      userProfile: AccountWithMeta,
    ): NavDirections = ActionHomeFragmentToInvoiceSubmitContainer(insType, draftableSubmitInvoice, userConfig, userProfile)

    public fun actionHomeFragmentToDraftedInvoicesManagementFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_draftedInvoicesManagementFragment)

    public fun actionHomeFragmentToBuyersManagementFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_buyersManagementFragment)
  }
}
