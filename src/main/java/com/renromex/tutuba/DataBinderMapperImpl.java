/*
 * Maps Android layout resources to their binding classes and back again. A static table turns each
 * of 73 layout resource ids into a local number from 1 to 73. getDataBinder uses that number to
 * pick one of two switch methods, checks that the root view's tag names the expected layout, and
 * constructs the matching binding object. getLayoutId runs the reverse path, from a tag string to
 * a layout resource id, through a map that is built on first use, while convertBrIdToString names
 * the two property ids and collectDependencies lists three further mappers. The tag strings in the
 * switch cases and in the reverse map must stay identical, or the two directions of lookup
 * disagree about the same view.
 */
package com.renromex.tutuba;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renromex.tutuba.databinding.ActivityAddShippingAddressBindingImpl;
import com.renromex.tutuba.databinding.ActivityAddressListBindingImpl;
import com.renromex.tutuba.databinding.ActivityBuyAccessoriesListBindingImpl;
import com.renromex.tutuba.databinding.ActivityCancelLeaseListBindingImpl;
import com.renromex.tutuba.databinding.ActivityChooseCityBindingImpl;
import com.renromex.tutuba.databinding.ActivityChooseCouponBindingImpl;
import com.renromex.tutuba.databinding.ActivityContractorPayWorkerDetailBindingImpl;
import com.renromex.tutuba.databinding.ActivityDepositBindingImpl;
import com.renromex.tutuba.databinding.ActivityDepositReturnedBindingImpl;
import com.renromex.tutuba.databinding.ActivityDevicePartnerBindingImpl;
import com.renromex.tutuba.databinding.ActivityEnterpriseServiceBindingImpl;
import com.renromex.tutuba.databinding.ActivityEventInvitationBindingImpl;
import com.renromex.tutuba.databinding.ActivityGroupDetailBindingImpl;
import com.renromex.tutuba.databinding.ActivityGroupListBindingImpl;
import com.renromex.tutuba.databinding.ActivityHelpPeopleBindingImpl;
import com.renromex.tutuba.databinding.ActivityHistoryEventBindingImpl;
import com.renromex.tutuba.databinding.ActivityIssueInvoiceBindingImpl;
import com.renromex.tutuba.databinding.ActivityJobSeekerDetailBindingImpl;
import com.renromex.tutuba.databinding.ActivityLeaseBindingImpl;
import com.renromex.tutuba.databinding.ActivityLeaseDeviceDetailBindingImpl;
import com.renromex.tutuba.databinding.ActivityLeaseDeviceRepairsBindingImpl;
import com.renromex.tutuba.databinding.ActivityLeaseEventBindingImpl;
import com.renromex.tutuba.databinding.ActivityLeaseNowBindingImpl;
import com.renromex.tutuba.databinding.ActivityLeaseOrderDetailBindingImpl;
import com.renromex.tutuba.databinding.ActivityLeaseTicketHelpPeopleBindingImpl;
import com.renromex.tutuba.databinding.ActivityLeasedDeviceBindingImpl;
import com.renromex.tutuba.databinding.ActivityMyCouponBindingImpl;
import com.renromex.tutuba.databinding.ActivityMyLeaseOrderBindingImpl;
import com.renromex.tutuba.databinding.ActivityOfficialAccountsBindingImpl;
import com.renromex.tutuba.databinding.ActivityPartnerEarningsBindingImpl;
import com.renromex.tutuba.databinding.ActivityPartnerRedPacketLogBindingImpl;
import com.renromex.tutuba.databinding.ActivityPartnerWithdrawBindingImpl;
import com.renromex.tutuba.databinding.ActivityPartnerWithdrawLogBindingImpl;
import com.renromex.tutuba.databinding.ActivityProjectListBindingImpl;
import com.renromex.tutuba.databinding.ActivityPublishJobSeekerBindingImpl;
import com.renromex.tutuba.databinding.ActivityReceiveAwardBindingImpl;
import com.renromex.tutuba.databinding.ActivityReduceToBudgetBindingImpl;
import com.renromex.tutuba.databinding.ActivityRepairDeviceDetailBindingImpl;
import com.renromex.tutuba.databinding.ActivityRepairLeaseDeviceBindingImpl;
import com.renromex.tutuba.databinding.ActivityReturnedDeviceBindingImpl;
import com.renromex.tutuba.databinding.ActivitySearchLeaseOrderBindingImpl;
import com.renromex.tutuba.databinding.ActivitySearchUserBindingImpl;
import com.renromex.tutuba.databinding.ActivityShopIncomeDetailBindingImpl;
import com.renromex.tutuba.databinding.ActivityShopWithdrawBindingImpl;
import com.renromex.tutuba.databinding.ActivityShopWithdrawDetailBindingImpl;
import com.renromex.tutuba.databinding.ActivitySignForBindingImpl;
import com.renromex.tutuba.databinding.ActivityTaskBudgetListBindingImpl;
import com.renromex.tutuba.databinding.ActivityTeamBindingImpl;
import com.renromex.tutuba.databinding.ActivityTestBindingImpl;
import com.renromex.tutuba.databinding.FragmentEnterpriseServiceDeviceBindingImpl;
import com.renromex.tutuba.databinding.FragmentEnterpriseServiceOaBindingImpl;
import com.renromex.tutuba.databinding.FragmentJobDetailBindingImpl;
import com.renromex.tutuba.databinding.FragmentLeaseDeviceBindingImpl;
import com.renromex.tutuba.databinding.FragmentLeaseOrderBindingImpl;
import com.renromex.tutuba.databinding.FragmentLeaseTicketEventBindingImpl;
import com.renromex.tutuba.databinding.FragmentMyCouponBindingImpl;
import com.renromex.tutuba.databinding.FragmentMyLeaseDeviceBindingImpl;
import com.renromex.tutuba.databinding.FragmentNewIndexBindingImpl;
import com.renromex.tutuba.databinding.FragmentPartnerEarningsGetBindingImpl;
import com.renromex.tutuba.databinding.FragmentPartnerEarningsNotBindingImpl;
import com.renromex.tutuba.databinding.FragmentReturnedBindingImpl;
import com.renromex.tutuba.databinding.FragmentShareShopBindingImpl;
import com.renromex.tutuba.databinding.FragmentSpreadTeamBindingImpl;
import com.renromex.tutuba.databinding.FragmentTeamBrokerBindingImpl;
import com.renromex.tutuba.databinding.FragmentTeamPartnerBindingImpl;
import com.renromex.tutuba.databinding.FragmentTeamWorkerBindingImpl;
import com.renromex.tutuba.databinding.FragmentTotalHasBindingImpl;
import com.renromex.tutuba.databinding.FragmentTotalPartnerBindingImpl;
import com.renromex.tutuba.databinding.FragmentZjAdRewardBindingImpl;
import com.renromex.tutuba.databinding.FragmentZjAdRewardDetailBindingImpl;
import com.renromex.tutuba.databinding.ItemAddressViewBindingImpl;
import com.renromex.tutuba.databinding.ItemMyCouponViewBindingImpl;
import com.renromex.tutuba.databinding.ItemNewIndexViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state: every table is static, filled once when its class is initialised, and
 * only read afterwards, so any instance behaves like any other.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local ids must stay above 0, because SparseIntArray.get answers 0 for a key that was never
   * put, and getDataBinder reads 0 as "not one of these layouts". The ids run without gaps from 1
   * to 73, and the dispatch block is derived from the number alone, so renumbering a layout can
   * move it from one switch method to the other.
   */
  private static final int LAYOUT_ACTIVITYADDSHIPPINGADDRESS = 1;

  private static final int LAYOUT_ACTIVITYADDRESSLIST = 2;

  private static final int LAYOUT_ACTIVITYBUYACCESSORIESLIST = 3;

  private static final int LAYOUT_ACTIVITYCANCELLEASELIST = 4;

  private static final int LAYOUT_ACTIVITYCHOOSECITY = 5;

  private static final int LAYOUT_ACTIVITYCHOOSECOUPON = 6;

  private static final int LAYOUT_ACTIVITYCONTRACTORPAYWORKERDETAIL = 7;

  private static final int LAYOUT_ACTIVITYDEPOSIT = 8;

  private static final int LAYOUT_ACTIVITYDEPOSITRETURNED = 9;

  private static final int LAYOUT_ACTIVITYDEVICEPARTNER = 10;

  private static final int LAYOUT_ACTIVITYENTERPRISESERVICE = 11;

  private static final int LAYOUT_ACTIVITYEVENTINVITATION = 12;

  private static final int LAYOUT_ACTIVITYGROUPDETAIL = 13;

  private static final int LAYOUT_ACTIVITYGROUPLIST = 14;

  private static final int LAYOUT_ACTIVITYHELPPEOPLE = 15;

  private static final int LAYOUT_ACTIVITYHISTORYEVENT = 16;

  private static final int LAYOUT_ACTIVITYISSUEINVOICE = 17;

  private static final int LAYOUT_ACTIVITYJOBSEEKERDETAIL = 18;

  private static final int LAYOUT_ACTIVITYLEASE = 19;

  private static final int LAYOUT_ACTIVITYLEASEDEVICEDETAIL = 20;

  private static final int LAYOUT_ACTIVITYLEASEDEVICEREPAIRS = 21;

  private static final int LAYOUT_ACTIVITYLEASEEVENT = 22;

  private static final int LAYOUT_ACTIVITYLEASENOW = 23;

  private static final int LAYOUT_ACTIVITYLEASEORDERDETAIL = 24;

  private static final int LAYOUT_ACTIVITYLEASETICKETHELPPEOPLE = 25;

  private static final int LAYOUT_ACTIVITYLEASEDDEVICE = 26;

  private static final int LAYOUT_ACTIVITYMYCOUPON = 27;

  private static final int LAYOUT_ACTIVITYMYLEASEORDER = 28;

  private static final int LAYOUT_ACTIVITYOFFICIALACCOUNTS = 29;

  private static final int LAYOUT_ACTIVITYPARTNEREARNINGS = 30;

  private static final int LAYOUT_ACTIVITYPARTNERREDPACKETLOG = 31;

  private static final int LAYOUT_ACTIVITYPARTNERWITHDRAW = 32;

  private static final int LAYOUT_ACTIVITYPARTNERWITHDRAWLOG = 33;

  private static final int LAYOUT_ACTIVITYPROJECTLIST = 34;

  private static final int LAYOUT_ACTIVITYPUBLISHJOBSEEKER = 35;

  private static final int LAYOUT_ACTIVITYRECEIVEAWARD = 36;

  private static final int LAYOUT_ACTIVITYREDUCETOBUDGET = 37;

  private static final int LAYOUT_ACTIVITYREPAIRDEVICEDETAIL = 38;

  private static final int LAYOUT_ACTIVITYREPAIRLEASEDEVICE = 39;

  private static final int LAYOUT_ACTIVITYRETURNEDDEVICE = 40;

  private static final int LAYOUT_ACTIVITYSEARCHLEASEORDER = 41;

  private static final int LAYOUT_ACTIVITYSEARCHUSER = 42;

  private static final int LAYOUT_ACTIVITYSHOPINCOMEDETAIL = 43;

  private static final int LAYOUT_ACTIVITYSHOPWITHDRAW = 44;

  private static final int LAYOUT_ACTIVITYSHOPWITHDRAWDETAIL = 45;

  private static final int LAYOUT_ACTIVITYSIGNFOR = 46;

  private static final int LAYOUT_ACTIVITYTASKBUDGETLIST = 47;

  private static final int LAYOUT_ACTIVITYTEAM = 48;

  private static final int LAYOUT_ACTIVITYTEST = 49;

  /**
   * Local id 50 is the last one served by internalGetViewDataBinding0: getDataBinder computes (50
   * - 1) / 50 = 0, so this fragment layout lands in the first block even though every other
   * fragment layout is in the second.
   */
  private static final int LAYOUT_FRAGMENTENTERPRISESERVICEDEVICE = 50;

  /**
   * Local id 51 opens the second block: (51 - 1) / 50 = 1, so getDataBinder routes this id, and
   * every id up to 100, to internalGetViewDataBinding1.
   */
  private static final int LAYOUT_FRAGMENTENTERPRISESERVICEOA = 51;

  private static final int LAYOUT_FRAGMENTJOBDETAIL = 52;

  private static final int LAYOUT_FRAGMENTLEASEDEVICE = 53;

  private static final int LAYOUT_FRAGMENTLEASEORDER = 54;

  private static final int LAYOUT_FRAGMENTLEASETICKETEVENT = 55;

  private static final int LAYOUT_FRAGMENTMYCOUPON = 56;

  private static final int LAYOUT_FRAGMENTMYLEASEDEVICE = 57;

  private static final int LAYOUT_FRAGMENTNEWINDEX = 58;

  private static final int LAYOUT_FRAGMENTPARTNEREARNINGSGET = 59;

  private static final int LAYOUT_FRAGMENTPARTNEREARNINGSNOT = 60;

  private static final int LAYOUT_FRAGMENTRETURNED = 61;

  private static final int LAYOUT_FRAGMENTSHARESHOP = 62;

  private static final int LAYOUT_FRAGMENTSPREADTEAM = 63;

  private static final int LAYOUT_FRAGMENTTEAMBROKER = 64;

  private static final int LAYOUT_FRAGMENTTEAMPARTNER = 65;

  private static final int LAYOUT_FRAGMENTTEAMWORKER = 66;

  private static final int LAYOUT_FRAGMENTTOTALHAS = 67;

  private static final int LAYOUT_FRAGMENTTOTALPARTNER = 68;

  private static final int LAYOUT_FRAGMENTZJADREWARD = 69;

  private static final int LAYOUT_FRAGMENTZJADREWARDDETAIL = 70;

  /**
   * The three item layouts, 71 to 73, also fall in the second block, for example (71 - 1) / 50 =
   * 1, and they are built through the single-view getDataBinder like the screen layouts.
   */
  private static final int LAYOUT_ITEMADDRESSVIEW = 71;

  private static final int LAYOUT_ITEMMYCOUPONVIEW = 72;

  /**
   * 73 is the highest local id and equals the initial capacities of both lookup tables. A 74th
   * layout would still belong to the second block, because that block covers ids up to 100.
   */
  private static final int LAYOUT_ITEMNEWINDEXVIEW = 73;

  /**
   * Keyed by layout resource id, valued by local id. A key that was never put reads back as 0,
   * which is how layouts outside this table are recognised. 73 is only the starting capacity; the
   * array grows if more entries are put.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(73);

  static {
    // Runs once, when the class is initialised, and so before any getDataBinder call can read the
    // table. put on an existing key replaces its value, so if two R.layout constants were equal,
    // the later line would win and the earlier layout would become unreachable.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_shipping_address, LAYOUT_ACTIVITYADDSHIPPINGADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_address_list, LAYOUT_ACTIVITYADDRESSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_buy_accessories_list, LAYOUT_ACTIVITYBUYACCESSORIESLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cancel_lease_list, LAYOUT_ACTIVITYCANCELLEASELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_choose_city, LAYOUT_ACTIVITYCHOOSECITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_choose_coupon, LAYOUT_ACTIVITYCHOOSECOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_contractor_pay_worker_detail, LAYOUT_ACTIVITYCONTRACTORPAYWORKERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_deposit, LAYOUT_ACTIVITYDEPOSIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_deposit_returned, LAYOUT_ACTIVITYDEPOSITRETURNED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_partner, LAYOUT_ACTIVITYDEVICEPARTNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_enterprise_service, LAYOUT_ACTIVITYENTERPRISESERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_event_invitation, LAYOUT_ACTIVITYEVENTINVITATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_group_detail, LAYOUT_ACTIVITYGROUPDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_group_list, LAYOUT_ACTIVITYGROUPLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_help_people, LAYOUT_ACTIVITYHELPPEOPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_history_event, LAYOUT_ACTIVITYHISTORYEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_issue_invoice, LAYOUT_ACTIVITYISSUEINVOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_job_seeker_detail, LAYOUT_ACTIVITYJOBSEEKERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lease, LAYOUT_ACTIVITYLEASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lease_device_detail, LAYOUT_ACTIVITYLEASEDEVICEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lease_device_repairs, LAYOUT_ACTIVITYLEASEDEVICEREPAIRS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lease_event, LAYOUT_ACTIVITYLEASEEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lease_now, LAYOUT_ACTIVITYLEASENOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lease_order_detail, LAYOUT_ACTIVITYLEASEORDERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lease_ticket_help_people, LAYOUT_ACTIVITYLEASETICKETHELPPEOPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_leased_device, LAYOUT_ACTIVITYLEASEDDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_coupon, LAYOUT_ACTIVITYMYCOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_lease_order, LAYOUT_ACTIVITYMYLEASEORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_official_accounts, LAYOUT_ACTIVITYOFFICIALACCOUNTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_partner_earnings, LAYOUT_ACTIVITYPARTNEREARNINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_partner_red_packet_log, LAYOUT_ACTIVITYPARTNERREDPACKETLOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_partner_withdraw, LAYOUT_ACTIVITYPARTNERWITHDRAW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_partner_withdraw_log, LAYOUT_ACTIVITYPARTNERWITHDRAWLOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_project_list, LAYOUT_ACTIVITYPROJECTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_publish_job_seeker, LAYOUT_ACTIVITYPUBLISHJOBSEEKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_receive_award, LAYOUT_ACTIVITYRECEIVEAWARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_reduce_to_budget, LAYOUT_ACTIVITYREDUCETOBUDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_repair_device_detail, LAYOUT_ACTIVITYREPAIRDEVICEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_repair_lease_device, LAYOUT_ACTIVITYREPAIRLEASEDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_returned_device, LAYOUT_ACTIVITYRETURNEDDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search_lease_order, LAYOUT_ACTIVITYSEARCHLEASEORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search_user, LAYOUT_ACTIVITYSEARCHUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_shop_income_detail, LAYOUT_ACTIVITYSHOPINCOMEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_shop_withdraw, LAYOUT_ACTIVITYSHOPWITHDRAW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_shop_withdraw_detail, LAYOUT_ACTIVITYSHOPWITHDRAWDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sign_for, LAYOUT_ACTIVITYSIGNFOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_task_budget_list, LAYOUT_ACTIVITYTASKBUDGETLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_team, LAYOUT_ACTIVITYTEAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_test, LAYOUT_ACTIVITYTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_enterprise_service_device, LAYOUT_FRAGMENTENTERPRISESERVICEDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_enterprise_service_oa, LAYOUT_FRAGMENTENTERPRISESERVICEOA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_job_detail, LAYOUT_FRAGMENTJOBDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_lease_device, LAYOUT_FRAGMENTLEASEDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_lease_order, LAYOUT_FRAGMENTLEASEORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_lease_ticket_event, LAYOUT_FRAGMENTLEASETICKETEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_coupon, LAYOUT_FRAGMENTMYCOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_lease_device, LAYOUT_FRAGMENTMYLEASEDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_new_index, LAYOUT_FRAGMENTNEWINDEX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_partner_earnings_get, LAYOUT_FRAGMENTPARTNEREARNINGSGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_partner_earnings_not, LAYOUT_FRAGMENTPARTNEREARNINGSNOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_returned, LAYOUT_FRAGMENTRETURNED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_share_shop, LAYOUT_FRAGMENTSHARESHOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_spread_team, LAYOUT_FRAGMENTSPREADTEAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_team_broker, LAYOUT_FRAGMENTTEAMBROKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_team_partner, LAYOUT_FRAGMENTTEAMPARTNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_team_worker, LAYOUT_FRAGMENTTEAMWORKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_total_has, LAYOUT_FRAGMENTTOTALHAS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_total_partner, LAYOUT_FRAGMENTTOTALPARTNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_zj_ad_reward, LAYOUT_FRAGMENTZJADREWARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_zj_ad_reward_detail, LAYOUT_FRAGMENTZJADREWARDDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_address_view, LAYOUT_ITEMADDRESSVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_my_coupon_view, LAYOUT_ITEMMYCOUPONVIEW);
    // Last entry. A new layout needs its LAYOUT_ constant, a put line here, a case in the switch
    // method for its block and an entry in InnerLayoutIdLookup; if one of these is missing, one
    // direction of lookup will not find it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_new_index_view, LAYOUT_ITEMNEWINDEXVIEW);
  }

  /**
   * Takes a layout resource id and the root view inflated from it, and returns a new binding for
   * that view. The path is: table lookup to a local id, null-tag check, block selection, then an
   * exact tag match inside the chosen switch. A layout not in the table returns null without
   * reading the tag, while a known layout whose tag is absent or different throws, so in the shown
   * code a null result only comes from a layout outside the table.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.activity_deposit gives 8, which later selects the first block; a resource
    // id with no entry here gives the default 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Zero means the layout is not in this table; the whole branch is skipped and the method falls
    // through to return null.
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts, so a foreign layout whose root has no tag does not
      // trigger the exception below. A null view fails here with a NullPointerException, since
      // getTag is called on it.
      final Object tag = view.getTag();
      if(tag == null) {
        // For a known layout, a missing tag counts as an error rather than as "not handled", so it
        // throws instead of returning null and cannot be confused with a layout from another
        // mapper.
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are split into blocks of 50 handled by separate methods
      int localizedlayoutId = localizedLayoutId - 1;
      // Subtracting 1 first puts the block edges on multiples of 50: local id 50 gives 49 / 50 = 0
      // and stays in the first block, while 51 gives 50 / 50 = 1. Without the subtraction, id 50
      // would compute 50 / 50 = 1 and be sent to the second method, whose switch has no case for
      // it and returns null.
      int index = localizedlayoutId / 50;
      // index * 50 turns the block number back into the block's lower edge, 0 or 50. A local id
      // above 100 would compute index 2 and look for case 100, which has no label here, so it
      // would fall through to return null.
      switch(index * 50) {
        // Block for local ids 1 to 50. The helper receives the original 1-based localizedLayoutId,
        // not the decremented value, because its case labels are the LAYOUT_ constants themselves.
        case   0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        // Block for local ids 51 to 100. Example: item_new_index_view has local id 73, giving (73
        // - 1) / 50 = 1 and so this case.
        case   50: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for any layout outside INTERNAL_LAYOUT_ID_LOOKUP; known layouts either return a
    // binding from a helper or throw.
    return null;
  }

  /**
   * Variant for a binding that would span several root views. It checks its input like the
   * single-view method but has no dispatch step, so for every layout in this table it returns null
   * once the tag check passes; none of these layouts is built from more than one root here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the table lookup, which also keeps the read of
    // views[0] below from failing on an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same table as the single-view method, with 0 again meaning a layout from elsewhere.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is checked; the other views in the array are not read at all.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // As in the single-view method, a known layout with an untagged first root throws instead
        // of returning null.
        throw new RuntimeException("view must have a tag");
      }
    }
    // Reached both for known layouts with a tagged first root and for foreign layouts, so a caller
    // cannot tell the two apart from the result.
    return null;
  }

  /**
   * Reverse of the id table: turns a root tag string into its layout resource id. A null tag, or a
   * tag with no entry, gives 0. Example: layout/activity_lease_0 gives R.layout.activity_lease,
   * while layout/activity_lease gives 0, because the key must match the whole string.
   */
  @Override
  public int getLayoutId(String tag) {
    // Checked before the map is touched, so a null tag returns 0 without reading
    // InnerLayoutIdLookup and so without initialising it.
    if (tag == null) {
      return 0;
    }
    // The first read of InnerLayoutIdLookup.sKeys initialises that nested class, so its 73 puts
    // run on the first call with a non-null tag rather than when this mapper is loaded; Java runs
    // a class's initialisation only once.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only after the null test; unboxing a missing entry directly would
    // throw a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Names a property id: 0 gives _all and 1 gives bean. Any other id, negative ones included,
   * gives null, because SparseArray.get returns null for a key that was never put; unlike
   * getLayoutId, no default is substituted.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Reading InnerBrLookup.sKeys initialises that nested class on the first call, so its two
    // entries are put only when a name is first asked for.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new list on every call, filled with newly constructed mappers, so a caller that
   * changes the list does not affect later calls. The mappers appear in the order the adds below
   * run.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 3 equals the number of adds below; adding a dependency only needs another add,
    // because the list grows on its own.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    // Each dependency is written with its full package because all three share the simple name
    // DataBinderMapperImpl with this class, and Java cannot import a type whose simple name
    // matches the class being declared.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.renromex.helmetclient.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for local ids 1 to 50, the first block. Each case compares the tag with the
   * one string for its layout and either constructs the binding around the given view with the
   * caller's component or throws IllegalArgumentException naming the layout and the tag received.
   * The comparison is written literal.equals(tag), so a null tag would answer false rather than
   * throw, although getDataBinder has already rejected null.
   */
  @SuppressWarnings("unchecked")
  private ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    // Switches on the 1-based local id. getDataBinder passes only values from 1 to 50 here, and
    // each of those has a case below.
    switch(localizedLayoutId) {
      case LAYOUT_ACTIVITYADDSHIPPINGADDRESS: {
        // The tag must match character for character, including the trailing _0; the same string
        // is a key in InnerLayoutIdLookup, so a change to one must be copied to the other.
        if ("layout/activity_add_shipping_address_0".equals(tag)) {
          return new ActivityAddShippingAddressBindingImpl(component, view);
        }
        // A wrong tag on a known layout throws rather than returning null, and the message carries
        // the tag received, so a mismatch between the view and the layout id passed in shows up at
        // once.
        throw new IllegalArgumentException("The tag for activity_add_shipping_address is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYADDRESSLIST: {
        if ("layout/activity_address_list_0".equals(tag)) {
          return new ActivityAddressListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_address_list is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYBUYACCESSORIESLIST: {
        if ("layout/activity_buy_accessories_list_0".equals(tag)) {
          return new ActivityBuyAccessoriesListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_buy_accessories_list is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYCANCELLEASELIST: {
        if ("layout/activity_cancel_lease_list_0".equals(tag)) {
          return new ActivityCancelLeaseListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_cancel_lease_list is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYCHOOSECITY: {
        if ("layout/activity_choose_city_0".equals(tag)) {
          return new ActivityChooseCityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_choose_city is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYCHOOSECOUPON: {
        if ("layout/activity_choose_coupon_0".equals(tag)) {
          return new ActivityChooseCouponBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_choose_coupon is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYCONTRACTORPAYWORKERDETAIL: {
        if ("layout/activity_contractor_pay_worker_detail_0".equals(tag)) {
          return new ActivityContractorPayWorkerDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_contractor_pay_worker_detail is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYDEPOSIT: {
        if ("layout/activity_deposit_0".equals(tag)) {
          return new ActivityDepositBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_deposit is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYDEPOSITRETURNED: {
        if ("layout/activity_deposit_returned_0".equals(tag)) {
          return new ActivityDepositReturnedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_deposit_returned is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYDEVICEPARTNER: {
        if ("layout/activity_device_partner_0".equals(tag)) {
          return new ActivityDevicePartnerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_device_partner is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYENTERPRISESERVICE: {
        if ("layout/activity_enterprise_service_0".equals(tag)) {
          return new ActivityEnterpriseServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_enterprise_service is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYEVENTINVITATION: {
        if ("layout/activity_event_invitation_0".equals(tag)) {
          return new ActivityEventInvitationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_event_invitation is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYGROUPDETAIL: {
        if ("layout/activity_group_detail_0".equals(tag)) {
          return new ActivityGroupDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_group_detail is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYGROUPLIST: {
        if ("layout/activity_group_list_0".equals(tag)) {
          return new ActivityGroupListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_group_list is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYHELPPEOPLE: {
        if ("layout/activity_help_people_0".equals(tag)) {
          return new ActivityHelpPeopleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_help_people is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYHISTORYEVENT: {
        if ("layout/activity_history_event_0".equals(tag)) {
          return new ActivityHistoryEventBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_history_event is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYISSUEINVOICE: {
        if ("layout/activity_issue_invoice_0".equals(tag)) {
          return new ActivityIssueInvoiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_issue_invoice is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYJOBSEEKERDETAIL: {
        if ("layout/activity_job_seeker_detail_0".equals(tag)) {
          return new ActivityJobSeekerDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_job_seeker_detail is invalid. Received: " + tag);
      }
      // The case is chosen by local id 19, not by the tag, and the tag only confirms it. A view
      // tagged layout/activity_lease_now_0 but passed together with R.layout.activity_lease
      // reaches this case and throws, even though the two names share a prefix.
      case LAYOUT_ACTIVITYLEASE: {
        if ("layout/activity_lease_0".equals(tag)) {
          return new ActivityLeaseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_lease is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYLEASEDEVICEDETAIL: {
        if ("layout/activity_lease_device_detail_0".equals(tag)) {
          return new ActivityLeaseDeviceDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_lease_device_detail is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYLEASEDEVICEREPAIRS: {
        if ("layout/activity_lease_device_repairs_0".equals(tag)) {
          return new ActivityLeaseDeviceRepairsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_lease_device_repairs is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYLEASEEVENT: {
        if ("layout/activity_lease_event_0".equals(tag)) {
          return new ActivityLeaseEventBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_lease_event is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYLEASENOW: {
        if ("layout/activity_lease_now_0".equals(tag)) {
          return new ActivityLeaseNowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_lease_now is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYLEASEORDERDETAIL: {
        if ("layout/activity_lease_order_detail_0".equals(tag)) {
          return new ActivityLeaseOrderDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_lease_order_detail is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYLEASETICKETHELPPEOPLE: {
        if ("layout/activity_lease_ticket_help_people_0".equals(tag)) {
          return new ActivityLeaseTicketHelpPeopleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_lease_ticket_help_people is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYLEASEDDEVICE: {
        if ("layout/activity_leased_device_0".equals(tag)) {
          return new ActivityLeasedDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_leased_device is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYMYCOUPON: {
        if ("layout/activity_my_coupon_0".equals(tag)) {
          return new ActivityMyCouponBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_coupon is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYMYLEASEORDER: {
        if ("layout/activity_my_lease_order_0".equals(tag)) {
          return new ActivityMyLeaseOrderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_lease_order is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYOFFICIALACCOUNTS: {
        if ("layout/activity_official_accounts_0".equals(tag)) {
          return new ActivityOfficialAccountsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_official_accounts is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYPARTNEREARNINGS: {
        if ("layout/activity_partner_earnings_0".equals(tag)) {
          return new ActivityPartnerEarningsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_partner_earnings is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYPARTNERREDPACKETLOG: {
        if ("layout/activity_partner_red_packet_log_0".equals(tag)) {
          return new ActivityPartnerRedPacketLogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_partner_red_packet_log is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYPARTNERWITHDRAW: {
        if ("layout/activity_partner_withdraw_0".equals(tag)) {
          return new ActivityPartnerWithdrawBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_partner_withdraw is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYPARTNERWITHDRAWLOG: {
        if ("layout/activity_partner_withdraw_log_0".equals(tag)) {
          return new ActivityPartnerWithdrawLogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_partner_withdraw_log is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYPROJECTLIST: {
        if ("layout/activity_project_list_0".equals(tag)) {
          return new ActivityProjectListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_project_list is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYPUBLISHJOBSEEKER: {
        if ("layout/activity_publish_job_seeker_0".equals(tag)) {
          return new ActivityPublishJobSeekerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_publish_job_seeker is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYRECEIVEAWARD: {
        if ("layout/activity_receive_award_0".equals(tag)) {
          return new ActivityReceiveAwardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_receive_award is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYREDUCETOBUDGET: {
        if ("layout/activity_reduce_to_budget_0".equals(tag)) {
          return new ActivityReduceToBudgetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_reduce_to_budget is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYREPAIRDEVICEDETAIL: {
        if ("layout/activity_repair_device_detail_0".equals(tag)) {
          return new ActivityRepairDeviceDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_repair_device_detail is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYREPAIRLEASEDEVICE: {
        if ("layout/activity_repair_lease_device_0".equals(tag)) {
          return new ActivityRepairLeaseDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_repair_lease_device is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYRETURNEDDEVICE: {
        if ("layout/activity_returned_device_0".equals(tag)) {
          return new ActivityReturnedDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_returned_device is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYSEARCHLEASEORDER: {
        if ("layout/activity_search_lease_order_0".equals(tag)) {
          return new ActivitySearchLeaseOrderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_search_lease_order is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYSEARCHUSER: {
        if ("layout/activity_search_user_0".equals(tag)) {
          return new ActivitySearchUserBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_search_user is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYSHOPINCOMEDETAIL: {
        if ("layout/activity_shop_income_detail_0".equals(tag)) {
          return new ActivityShopIncomeDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_shop_income_detail is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYSHOPWITHDRAW: {
        if ("layout/activity_shop_withdraw_0".equals(tag)) {
          return new ActivityShopWithdrawBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_shop_withdraw is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYSHOPWITHDRAWDETAIL: {
        if ("layout/activity_shop_withdraw_detail_0".equals(tag)) {
          return new ActivityShopWithdrawDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_shop_withdraw_detail is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYSIGNFOR: {
        if ("layout/activity_sign_for_0".equals(tag)) {
          return new ActivitySignForBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_sign_for is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYTASKBUDGETLIST: {
        if ("layout/activity_task_budget_list_0".equals(tag)) {
          return new ActivityTaskBudgetListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_task_budget_list is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYTEAM: {
        if ("layout/activity_team_0".equals(tag)) {
          return new ActivityTeamBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_team is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYTEST: {
        if ("layout/activity_test_0".equals(tag)) {
          return new ActivityTestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_test is invalid. Received: " + tag);
      }
      // Its label must stay within 1 to 50: if LAYOUT_FRAGMENTENTERPRISESERVICEDEVICE were
      // renumbered to 51, getDataBinder would route it to internalGetViewDataBinding1, which has
      // no case for it, and would return null.
      case LAYOUT_FRAGMENTENTERPRISESERVICEDEVICE: {
        if ("layout/fragment_enterprise_service_device_0".equals(tag)) {
          return new FragmentEnterpriseServiceDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_enterprise_service_device is invalid. Received: " + tag);
      }
    }
    // Java needs a return after a switch with no default; getDataBinder never passes an id that
    // reaches this line.
    return null;
  }

  /**
   * Second block, for local ids 51 to 100, of which only 51 to 73 have cases; each case works as
   * in the first block. A new layout numbered 74 to 100 needs its case here, while one numbered
   * above 100 would need another block method and a matching case in getDataBinder.
   */
  @SuppressWarnings("unchecked")
  private ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    // getDataBinder sends any id from 51 to 100 here; an id from 74 to 100 matches no case and
    // falls through to return null.
    switch(localizedLayoutId) {
      case LAYOUT_FRAGMENTENTERPRISESERVICEOA: {
        if ("layout/fragment_enterprise_service_oa_0".equals(tag)) {
          return new FragmentEnterpriseServiceOaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_enterprise_service_oa is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTJOBDETAIL: {
        if ("layout/fragment_job_detail_0".equals(tag)) {
          return new FragmentJobDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_job_detail is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTLEASEDEVICE: {
        if ("layout/fragment_lease_device_0".equals(tag)) {
          return new FragmentLeaseDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_lease_device is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTLEASEORDER: {
        if ("layout/fragment_lease_order_0".equals(tag)) {
          return new FragmentLeaseOrderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_lease_order is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTLEASETICKETEVENT: {
        if ("layout/fragment_lease_ticket_event_0".equals(tag)) {
          return new FragmentLeaseTicketEventBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_lease_ticket_event is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTMYCOUPON: {
        if ("layout/fragment_my_coupon_0".equals(tag)) {
          return new FragmentMyCouponBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_coupon is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTMYLEASEDEVICE: {
        if ("layout/fragment_my_lease_device_0".equals(tag)) {
          return new FragmentMyLeaseDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_lease_device is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTNEWINDEX: {
        if ("layout/fragment_new_index_0".equals(tag)) {
          return new FragmentNewIndexBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_new_index is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTPARTNEREARNINGSGET: {
        if ("layout/fragment_partner_earnings_get_0".equals(tag)) {
          return new FragmentPartnerEarningsGetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_partner_earnings_get is invalid. Received: " + tag);
      }
      // fragment_partner_earnings_get and fragment_partner_earnings_not differ in one word, and
      // each case accepts only its own tag, so a root inflated from one and passed with the
      // other's layout id throws here.
      case LAYOUT_FRAGMENTPARTNEREARNINGSNOT: {
        if ("layout/fragment_partner_earnings_not_0".equals(tag)) {
          return new FragmentPartnerEarningsNotBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_partner_earnings_not is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTRETURNED: {
        if ("layout/fragment_returned_0".equals(tag)) {
          return new FragmentReturnedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_returned is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTSHARESHOP: {
        if ("layout/fragment_share_shop_0".equals(tag)) {
          return new FragmentShareShopBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_share_shop is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTSPREADTEAM: {
        if ("layout/fragment_spread_team_0".equals(tag)) {
          return new FragmentSpreadTeamBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_spread_team is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTTEAMBROKER: {
        if ("layout/fragment_team_broker_0".equals(tag)) {
          return new FragmentTeamBrokerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_team_broker is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTTEAMPARTNER: {
        if ("layout/fragment_team_partner_0".equals(tag)) {
          return new FragmentTeamPartnerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_team_partner is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTTEAMWORKER: {
        if ("layout/fragment_team_worker_0".equals(tag)) {
          return new FragmentTeamWorkerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_team_worker is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTTOTALHAS: {
        if ("layout/fragment_total_has_0".equals(tag)) {
          return new FragmentTotalHasBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_total_has is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTTOTALPARTNER: {
        if ("layout/fragment_total_partner_0".equals(tag)) {
          return new FragmentTotalPartnerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_total_partner is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTZJADREWARD: {
        if ("layout/fragment_zj_ad_reward_0".equals(tag)) {
          return new FragmentZjAdRewardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_zj_ad_reward is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTZJADREWARDDETAIL: {
        if ("layout/fragment_zj_ad_reward_detail_0".equals(tag)) {
          return new FragmentZjAdRewardDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_zj_ad_reward_detail is invalid. Received: " + tag);
      }
      // Item layouts are bound one root view at a time, like the screens; this path builds them,
      // since the View[] overload returns null for every layout in the table.
      case LAYOUT_ITEMADDRESSVIEW: {
        if ("layout/item_address_view_0".equals(tag)) {
          return new ItemAddressViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_address_view is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMMYCOUPONVIEW: {
        if ("layout/item_my_coupon_view_0".equals(tag)) {
          return new ItemMyCouponViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_my_coupon_view is invalid. Received: " + tag);
      }
      // Local id 73, the last case; its tag string must match the last key put in
      // InnerLayoutIdLookup.
      case LAYOUT_ITEMNEWINDEXVIEW: {
        if ("layout/item_new_index_view_0".equals(tag)) {
          return new ItemNewIndexViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_new_index_view is invalid. Received: " + tag);
      }
    }
    // Reached only for a local id from 74 to 100, which no entry in INTERNAL_LAYOUT_ID_LOOKUP
    // produces at present.
    return null;
  }

  /**
   * Holder for the property-id names. Because Java initialises a nested class only when it is
   * first accessed, this table is built on the first convertBrIdToString call, not when the outer
   * class loads.
   */
  private static class InnerBrLookup {
    /**
     * SparseArray keeps int keys without boxing; 2 is the initial capacity and equals the number
     * of entries put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Ids 0 and 1 are the only names held; every other id reads back as null from
      // convertBrIdToString.
      sKeys.put(0, "_all");
      sKeys.put(1, "bean");
    }
  }

  /**
   * Holder for the tag-to-layout map read by getLayoutId, built on first access like
   * InnerBrLookup. It inverts INTERNAL_LAYOUT_ID_LOOKUP together with the switch cases: each key
   * is the exact string a case compares against, and each value is the R.layout id that maps to
   * that case's local id.
   */
  private static class InnerLayoutIdLookup {
    /**
     * 73 is the initial capacity; HashMap rounds it up to a power of two, 128, whose resize
     * threshold at the default load factor of 0.75 is 96, so all 73 entries fit without rehashing.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(73);

    static {
      // Keys repeat the literals in internalGetViewDataBinding0; if a tag changes in one place
      // only, getLayoutId resolves a tag that getDataBinder then rejects, or the reverse.
      sKeys.put("layout/activity_add_shipping_address_0", com.renromex.tutuba.R.layout.activity_add_shipping_address);
      sKeys.put("layout/activity_address_list_0", com.renromex.tutuba.R.layout.activity_address_list);
      sKeys.put("layout/activity_buy_accessories_list_0", com.renromex.tutuba.R.layout.activity_buy_accessories_list);
      sKeys.put("layout/activity_cancel_lease_list_0", com.renromex.tutuba.R.layout.activity_cancel_lease_list);
      sKeys.put("layout/activity_choose_city_0", com.renromex.tutuba.R.layout.activity_choose_city);
      sKeys.put("layout/activity_choose_coupon_0", com.renromex.tutuba.R.layout.activity_choose_coupon);
      sKeys.put("layout/activity_contractor_pay_worker_detail_0", com.renromex.tutuba.R.layout.activity_contractor_pay_worker_detail);
      sKeys.put("layout/activity_deposit_0", com.renromex.tutuba.R.layout.activity_deposit);
      sKeys.put("layout/activity_deposit_returned_0", com.renromex.tutuba.R.layout.activity_deposit_returned);
      sKeys.put("layout/activity_device_partner_0", com.renromex.tutuba.R.layout.activity_device_partner);
      sKeys.put("layout/activity_enterprise_service_0", com.renromex.tutuba.R.layout.activity_enterprise_service);
      sKeys.put("layout/activity_event_invitation_0", com.renromex.tutuba.R.layout.activity_event_invitation);
      sKeys.put("layout/activity_group_detail_0", com.renromex.tutuba.R.layout.activity_group_detail);
      sKeys.put("layout/activity_group_list_0", com.renromex.tutuba.R.layout.activity_group_list);
      sKeys.put("layout/activity_help_people_0", com.renromex.tutuba.R.layout.activity_help_people);
      sKeys.put("layout/activity_history_event_0", com.renromex.tutuba.R.layout.activity_history_event);
      sKeys.put("layout/activity_issue_invoice_0", com.renromex.tutuba.R.layout.activity_issue_invoice);
      sKeys.put("layout/activity_job_seeker_detail_0", com.renromex.tutuba.R.layout.activity_job_seeker_detail);
      // put on an existing key replaces the old value, so each tag must appear once;
      // layout/activity_lease_0 and layout/activity_lease_now_0 are separate keys despite the
      // shared prefix.
      sKeys.put("layout/activity_lease_0", com.renromex.tutuba.R.layout.activity_lease);
      sKeys.put("layout/activity_lease_device_detail_0", com.renromex.tutuba.R.layout.activity_lease_device_detail);
      sKeys.put("layout/activity_lease_device_repairs_0", com.renromex.tutuba.R.layout.activity_lease_device_repairs);
      sKeys.put("layout/activity_lease_event_0", com.renromex.tutuba.R.layout.activity_lease_event);
      sKeys.put("layout/activity_lease_now_0", com.renromex.tutuba.R.layout.activity_lease_now);
      sKeys.put("layout/activity_lease_order_detail_0", com.renromex.tutuba.R.layout.activity_lease_order_detail);
      sKeys.put("layout/activity_lease_ticket_help_people_0", com.renromex.tutuba.R.layout.activity_lease_ticket_help_people);
      sKeys.put("layout/activity_leased_device_0", com.renromex.tutuba.R.layout.activity_leased_device);
      sKeys.put("layout/activity_my_coupon_0", com.renromex.tutuba.R.layout.activity_my_coupon);
      sKeys.put("layout/activity_my_lease_order_0", com.renromex.tutuba.R.layout.activity_my_lease_order);
      sKeys.put("layout/activity_official_accounts_0", com.renromex.tutuba.R.layout.activity_official_accounts);
      sKeys.put("layout/activity_partner_earnings_0", com.renromex.tutuba.R.layout.activity_partner_earnings);
      sKeys.put("layout/activity_partner_red_packet_log_0", com.renromex.tutuba.R.layout.activity_partner_red_packet_log);
      sKeys.put("layout/activity_partner_withdraw_0", com.renromex.tutuba.R.layout.activity_partner_withdraw);
      sKeys.put("layout/activity_partner_withdraw_log_0", com.renromex.tutuba.R.layout.activity_partner_withdraw_log);
      sKeys.put("layout/activity_project_list_0", com.renromex.tutuba.R.layout.activity_project_list);
      sKeys.put("layout/activity_publish_job_seeker_0", com.renromex.tutuba.R.layout.activity_publish_job_seeker);
      sKeys.put("layout/activity_receive_award_0", com.renromex.tutuba.R.layout.activity_receive_award);
      sKeys.put("layout/activity_reduce_to_budget_0", com.renromex.tutuba.R.layout.activity_reduce_to_budget);
      sKeys.put("layout/activity_repair_device_detail_0", com.renromex.tutuba.R.layout.activity_repair_device_detail);
      sKeys.put("layout/activity_repair_lease_device_0", com.renromex.tutuba.R.layout.activity_repair_lease_device);
      sKeys.put("layout/activity_returned_device_0", com.renromex.tutuba.R.layout.activity_returned_device);
      sKeys.put("layout/activity_search_lease_order_0", com.renromex.tutuba.R.layout.activity_search_lease_order);
      sKeys.put("layout/activity_search_user_0", com.renromex.tutuba.R.layout.activity_search_user);
      sKeys.put("layout/activity_shop_income_detail_0", com.renromex.tutuba.R.layout.activity_shop_income_detail);
      sKeys.put("layout/activity_shop_withdraw_0", com.renromex.tutuba.R.layout.activity_shop_withdraw);
      sKeys.put("layout/activity_shop_withdraw_detail_0", com.renromex.tutuba.R.layout.activity_shop_withdraw_detail);
      sKeys.put("layout/activity_sign_for_0", com.renromex.tutuba.R.layout.activity_sign_for);
      sKeys.put("layout/activity_task_budget_list_0", com.renromex.tutuba.R.layout.activity_task_budget_list);
      sKeys.put("layout/activity_team_0", com.renromex.tutuba.R.layout.activity_team);
      sKeys.put("layout/activity_test_0", com.renromex.tutuba.R.layout.activity_test);
      // The entries follow local-id order, but the HashMap does not depend on that order; only the
      // pairing of each key with its value matters.
      sKeys.put("layout/fragment_enterprise_service_device_0", com.renromex.tutuba.R.layout.fragment_enterprise_service_device);
      sKeys.put("layout/fragment_enterprise_service_oa_0", com.renromex.tutuba.R.layout.fragment_enterprise_service_oa);
      sKeys.put("layout/fragment_job_detail_0", com.renromex.tutuba.R.layout.fragment_job_detail);
      sKeys.put("layout/fragment_lease_device_0", com.renromex.tutuba.R.layout.fragment_lease_device);
      sKeys.put("layout/fragment_lease_order_0", com.renromex.tutuba.R.layout.fragment_lease_order);
      sKeys.put("layout/fragment_lease_ticket_event_0", com.renromex.tutuba.R.layout.fragment_lease_ticket_event);
      sKeys.put("layout/fragment_my_coupon_0", com.renromex.tutuba.R.layout.fragment_my_coupon);
      sKeys.put("layout/fragment_my_lease_device_0", com.renromex.tutuba.R.layout.fragment_my_lease_device);
      sKeys.put("layout/fragment_new_index_0", com.renromex.tutuba.R.layout.fragment_new_index);
      sKeys.put("layout/fragment_partner_earnings_get_0", com.renromex.tutuba.R.layout.fragment_partner_earnings_get);
      sKeys.put("layout/fragment_partner_earnings_not_0", com.renromex.tutuba.R.layout.fragment_partner_earnings_not);
      sKeys.put("layout/fragment_returned_0", com.renromex.tutuba.R.layout.fragment_returned);
      sKeys.put("layout/fragment_share_shop_0", com.renromex.tutuba.R.layout.fragment_share_shop);
      sKeys.put("layout/fragment_spread_team_0", com.renromex.tutuba.R.layout.fragment_spread_team);
      sKeys.put("layout/fragment_team_broker_0", com.renromex.tutuba.R.layout.fragment_team_broker);
      sKeys.put("layout/fragment_team_partner_0", com.renromex.tutuba.R.layout.fragment_team_partner);
      sKeys.put("layout/fragment_team_worker_0", com.renromex.tutuba.R.layout.fragment_team_worker);
      sKeys.put("layout/fragment_total_has_0", com.renromex.tutuba.R.layout.fragment_total_has);
      sKeys.put("layout/fragment_total_partner_0", com.renromex.tutuba.R.layout.fragment_total_partner);
      sKeys.put("layout/fragment_zj_ad_reward_0", com.renromex.tutuba.R.layout.fragment_zj_ad_reward);
      sKeys.put("layout/fragment_zj_ad_reward_detail_0", com.renromex.tutuba.R.layout.fragment_zj_ad_reward_detail);
      sKeys.put("layout/item_address_view_0", com.renromex.tutuba.R.layout.item_address_view);
      sKeys.put("layout/item_my_coupon_view_0", com.renromex.tutuba.R.layout.item_my_coupon_view);
      // Last of 73 entries, one for each local id, so every layout that getDataBinder can build
      // also has a tag that getLayoutId resolves.
      sKeys.put("layout/item_new_index_view_0", com.renromex.tutuba.R.layout.item_new_index_view);
    }
  }
}
