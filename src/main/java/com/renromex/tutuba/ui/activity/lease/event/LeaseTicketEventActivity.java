/*
 * Hosts LeaseTicketEventFragment under the toolbar and adds a share menu item that opens the
 * user's QR card with an invitation link built from the stored user id. The fragment is added only
 * on first creation, so a restored instance keeps the one the fragment manager recreated. The
 * toolbar height is handed over so the fragment can size its background to the space below it.
 */
package com.renromex.tutuba.ui.activity.lease.event;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import com.renromex.helmetclient.common.BaseActivity;
import com.renromex.tutuba.R;
import com.renromex.tutuba.ui.activity.more.user.UserQRCardActivity;
import com.util.SPUtils;

public class LeaseTicketEventActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lease_ticket_event);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new LeaseTicketEventFragment().setToolBarHeight(toolbar.getLayoutParams().height))
                    .commitNow();
        }

        toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.share) {
                // 邀请好友
                String userIdStr = SPUtils.Companion.getInstance().getString("com.renromex.helmet.user.id");
                startActivity(new Intent(this, UserQRCardActivity.class)
                        .putExtra("qr_code_str", "https://app.example/rentalFreeActivities/pToken?pToken=" + userIdStr));
                return true;
            }
            // Every menu item is reported as handled, not only share.
            return true;
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.lease_ticket_share, menu);
        return super.onCreateOptionsMenu(menu);
    }
}
