/*
 * Displays one subscription card from values passed as fragment arguments. newInstance packs the
 * name, zone, card ID, order ID and expired flag into a Bundle, and onCreate copies them into
 * fields. onViewCreated then renders them through buildLayout. The background shows whether the
 * card has expired, and a blank card ID is replaced by a not-available message.
 */
package co.fendetor.android.transpo.atmsubscription.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import co.fendetor.android.transpo.R
import co.fendetor.android.transpo.databinding.TranspoAtmSubsFragmentCardBinding

class AtmCardFragment : Fragment() {

    private lateinit var binding: TranspoAtmSubsFragmentCardBinding
    private var nameZone: String = ""
    private var nameValue: String = ""
    private lateinit var cardIdValue: String
    private var expired: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The keys here must match those written in newInstance; a missing string key falls back
        // to an empty string.
        arguments?.let {
            nameValue = it.getString("name", "")
            nameZone = it.getString("nameZone", "")
            cardIdValue = it.getString("cardId", "")
            setOrderIdValue(it.getInt("orderId"))
            expired = it.getBoolean("expired", false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TranspoAtmSubsFragmentCardBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        buildLayout()
    }

    fun setOrderIdValue(value: Int) {

    }

    private fun buildLayout() {
        // Expired cards get one rounded background drawable and active cards another; only the
        // drawable differs, and the texts are filled the same way.
        if (expired) {
            binding.cardBg.background = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ds_background_ughina_round_10
            )
        } else {
            binding.cardBg.background = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ds_background_uma_round_10
            )
        }
        binding.name.setText(nameValue)
        // A blank ID, such as an empty or whitespace-only string, shows the not-available text; a
        // value like 12345 is inserted into the card-number format string.
        binding.cardId.text =
            if (cardIdValue.isBlank()) getString(R.string.atm_card_id_not_available) else getString(
                R.string.atm_card_number,
                cardIdValue
            )
        binding.cardZone.setText(nameZone)
    }

    companion object {
        private val TAG = AtmCardFragment::class.java.simpleName
        fun newInstance(
            name: String,
            cardId: String,
            orderId: Int,
            nameZone: String,
            expired: Boolean
        ): AtmCardFragment {
            // The values travel in the arguments Bundle rather than in constructor parameters
            // because the system recreates fragments with the no-argument constructor and restores
            // only their arguments.
            val fragment = AtmCardFragment()
            val args = Bundle().apply {
                putString("name", name)
                putString("nameZone", nameZone)
                putString("cardId", cardId)
                putInt("orderId", orderId)
                putBoolean("expired", expired)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
