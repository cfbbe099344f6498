// Stand-in for the Kuaishou ad SDK's R: only the id that a generated binding names
// (ActivityLeaseDeviceDetailBindingImpl), with the app's value, as the merged resources give it.
package com.kwad.sdk;

public final class R {

    public static final class id {
        public static final int scroll = com.renromex.tutuba.R.id.scroll;
    }
}
