/*
 * Hilt module, per fragment component, that binds InvoiceSummaryDialogInterface to a new
 * GoldInvoiceSummaryDialogFragment on every injection, since the provider is unscoped.
 */
package ir.tordarex.tsp.di.ui

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent
import ir.tordarex.tsp.ui.components.invoiceform.primaryinfo.summary.GoldInvoiceSummaryDialogFragment

/** The gold flavour's side of the form's seams. */
@Module
@InstallIn(FragmentComponent::class)
object FlavourUiModule {
    @Provides
    fun provideInvoiceSummaryDialog(): InvoiceSummaryDialogInterface = GoldInvoiceSummaryDialogFragment()
}
