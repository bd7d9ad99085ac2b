/*
 * Signs data with SHA256withRSA, using the client key that PrivateKeyReader returns from
 * TicketDatabase. The key is read and decoded from Base64 PKCS#8 on every call, and any failure
 * propagates as an exception.
 */
package app.ticket;

import android.content.Context;
import android.util.Base64;

import app.TicketDatabase;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * Signs QR payloads with the client private key that the sync stored (Base64 PKCS#8 RSA):
 * SHA256withRSA, returned in Base64.
 */
public class TicketSigner {
    private final Context context;

    public TicketSigner(Context context) {
        this.context = context;
    }

    public String sign(byte[] data) throws Exception {
        String key = PrivateKeyReader.readClientPrivateKey(TicketDatabase.getInstance(context));
        PrivateKey privateKey = KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)));
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(privateKey);
        signature.update(data);
        // NO_WRAP returns the signature as one Base64 line with no newlines.
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }
}
