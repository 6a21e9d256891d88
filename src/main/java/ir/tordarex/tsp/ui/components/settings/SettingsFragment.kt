/*
 * Edits the printer fields of the user's config. On view creation it reads the config's first
 * emission and fills the four fields; with no config, they stay blank. Save reads the config
 * again, copies it with the parsed fields and asks the repository to update it. A null from the
 * update leaves the user on the screen with a message. Any other result navigates back.
 */
package ir.tordarex.tsp.ui.components.settings

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import ir.tordarex.tsp.R
import ir.tordarex.tsp.data.model.UserConfig
import ir.tordarex.tsp.data.repos.UserRepository
import ir.tordarex.tsp.databinding.FragmentSettingsBinding
import ir.tordarex.tsp.ui.generic.BaseFragment
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/** The printer settings: the network printer's address and port, its resolution and paper width, kept in the user's config. */
@AndroidEntryPoint(BaseFragment::class)
class SettingsFragment : Hilt_SettingsFragment<FragmentSettingsBinding>(FragmentSettingsBinding::inflate) {
    @Inject
    lateinit var userRepository: UserRepository

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Only the first emission is used. With no config, the fields stay empty.
            val meta = userRepository.getUserConfigCacheFirst().first()?.configMeta ?: return@launch
            binding.editTextPrinterIpAddr.setText(meta.printerIpAddr)
            // A null number sets null text, which shows as an empty field.
            binding.editTextPrinterPort.setText(meta.printerPort?.toString())
            binding.editTextPrinterDpi.setText(meta.printerDpi?.toString())
            binding.editTextPrinterWidthMm.setText(meta.printerWidthMM?.toString())
        }
        binding.buttonSave.setOnClickListener { save() }
    }

    /** Saves the printer fields into the user's config (on the service, then here) and goes back. */
    private fun save() = viewLifecycleOwner.lifecycleScope.launch {
        // With no stored config, a default one is built and the printer fields are set on it.
        val config = userRepository.getUserConfigCacheFirst().first() ?: UserConfig()
        // A blank address becomes null, and any text that does not parse as a number becomes null,
        // so "12a" clears the port.
        val saved = userRepository.updateUserConfig(
            config.copy(
                configMeta = config.configMeta.copy(
                    printerIpAddr = binding.editTextPrinterIpAddr.text.toString().trim().ifEmpty { null },
                    printerPort = binding.editTextPrinterPort.text.toString().toIntOrNull(),
                    printerDpi = binding.editTextPrinterDpi.text.toString().toIntOrNull(),
                    printerWidthMM = binding.editTextPrinterWidthMm.text.toString().toFloatOrNull(),
                )
            )
        )
        // A null from the update counts as failure. The screen stays open so the input is not
        // lost.
        if (saved == null) Snackbar.make(binding.root, R.string.something_went_wrong, Snackbar.LENGTH_SHORT).show()
        else findNavController().navigateUp()
    }
}
