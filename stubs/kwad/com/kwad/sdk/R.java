// Stand-in for the Kuaishou ad SDK's R: only the ids that generated bindings name
// (ActivityLeaseDeviceDetailBindingImpl, FragmentMyCouponBindingImpl), with the app's value, as the merged resources give it.
package com.kwad.sdk;

public final class R {

    public static final class id {
        public static final int loading_view = com.renromex.tutuba.R.id.loading_view;
        public static final int scroll = com.renromex.tutuba.R.id.scroll;
    }
}
