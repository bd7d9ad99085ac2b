package com.quaderio.android.model.utility.java.pdf

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * Asks whether to open a picked document, and opens it in the viewer the device has for it.
 */
class ActionOpenDocumentFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val uri: Uri? = requireArguments().getParcelable(ARG_URI)
        return AlertDialog.Builder(requireContext())
            .setMessage(uri?.lastPathSegment)
            .setPositiveButton(android.R.string.ok) { _, _ -> uri?.let { open(it) } }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    private fun open(uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/pdf")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(requireContext(), uri.toString(), Toast.LENGTH_LONG).show()
        }
    }

    companion object {
        private const val ARG_URI = "uri"

        fun newInstance(uri: Uri) = ActionOpenDocumentFragment().apply {
            arguments = Bundle().apply { putParcelable(ARG_URI, uri) }
        }
    }
}
