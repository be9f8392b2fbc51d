/*
 * Implements m by forwarding each result passed to a into b.a, together with the stored g value
 * and the result cast to qb.
 */
package com.google.firebase.a;

import com.google.android.gms.b.g;
import com.google.android.gms.common.api.l;
import com.google.android.gms.common.api.m;
import com.google.android.gms.internal.qb;

final class e implements m {
    private a_2 b;
    private g a;

    e(a_2 dispatcher, g key) {
        b = dispatcher;
        a = key;
    }

    @Override
    public final void a(l result) {
        b.a(a, (qb) result);
    }
}
