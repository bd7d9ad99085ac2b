package com.quaderio.android.model.utility.java

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import java.util.Locale

class UrbiScaContract(private val intentClass: Class<*>) : ActivityResultContract<Int, String>() {

    companion object {
        const val INPUT_INT = "input_int"
        const val OUTPUT_STRING = "output_string"
        fun signToken(key: String, token: String) : String {
            // The inner hash is lowercase hex, so it is uppercased before joining with "|-|" and
            // the token. The outer hash stays lowercase.
            return Helper.hashStringSHA256(Helper.hashStringSHA256(key).uppercase(Locale.ROOT) + "|-|" + token)
        }

    }

    override fun createIntent(context: Context, input: Int): Intent {
        return Intent(context, intentClass).apply {
            // Passa l'input Int
            putExtra(INPUT_INT, input)
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): String {
        // A cancelled result, a missing Intent and a missing extra all give "", so callers cannot
        // tell them apart.
        return if (resultCode == Activity.RESULT_OK && intent != null) {
            // Estrai il valore String dalla Intent di ritorno
            intent.getStringExtra(OUTPUT_STRING) ?: ""
        } else {
            "" // Ritorna una stringa vuota se l'operazione è stata annullata o non ha prodotto un risultato
        }
    }
}
