package com.quaderio.android.model.v3enum;

/**
 * Cities as the backend names them (lowercase, as in its JSON).
 */
public enum City {
    milano,
    roma,
    torino,
    napoli,
    bologna,
    firenze,
    muenchen,
    koeln,
    copenhagen,
    duesseldorf
}
