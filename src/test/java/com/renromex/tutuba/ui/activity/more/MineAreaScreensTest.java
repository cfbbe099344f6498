package com.renromex.tutuba.ui.activity.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.PayData;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.ui.activity.more.user.UserAppraiseActivity;
import com.renromex.tutuba.ui.activity.more.user.UserAppraisePublishActivity;
import com.renromex.tutuba.ui.activity.more.user.UserCertificationActivity;
import com.renromex.tutuba.ui.activity.more.user.UserIdCard;
import com.renromex.tutuba.ui.activity.more.user.UserIdCardActivity;
import com.renromex.tutuba.ui.activity.more.user.UserIdCardActivityOld;
import com.renromex.tutuba.ui.activity.more.user.UserIdCardInfoActivity;
import com.renromex.tutuba.ui.activity.more.user.UserNameEditActivity;
import com.renromex.tutuba.ui.activity.more.user.UserQRCardActivity;
import com.renromex.tutuba.ui.activity.more.user.UserSkillActivity;
import com.renromex.tutuba.ui.activity.more.user.UserTeacherInfoActivity;
import com.renromex.tutuba.ui.activity.more.wallet.WalletActivity;
import com.renromex.tutuba.ui.activity.more.wallet.WalletCashoutActivity;
import com.renromex.tutuba.ui.activity.more.wallet.WalletDepositActivity;
import com.renromex.tutuba.ui.activity.more.wallet.WalletDetailActivity;
import com.renromex.tutuba.ui.activity.more.wallet.bankcard.BankCard;
import com.renromex.tutuba.ui.activity.more.wallet.bankcard.BankCardActivity;
import com.renromex.tutuba.ui.activity.more.wallet.bankcard.BankCardAddActivity;
import com.renromex.tutuba.ui.activity.more.wallet.bankcard.BankCardManageActivity;
import com.renromex.tutuba.ui.activity.more.wallet.bankcard.BankCardRemoveActivity;
import com.renromex.tutuba.ui.activity.pay.AliPayResultActivity;
import com.renromex.tutuba.ui.activity.pay.PayActivity;
import com.renromex.tutuba.ui.activity.plant.PlantCollectActivity;
import com.renromex.tutuba.ui.activity.plant.PlantAccelerateActivity;
import com.renromex.tutuba.ui.activity.plant.PlantActivity;
import com.renromex.tutuba.ui.activity.plant.PlantBaseActivity;
import com.renromex.tutuba.ui.activity.plant.PlantDetailActivity;
import com.renromex.tutuba.ui.activity.plant.PlantRebateActivity;
import com.renromex.tutuba.ui.activity.plant.PlantRechargeActivity;
import com.renromex.tutuba.ui.activity.school.BusinessSchoolActivity;
import com.renromex.tutuba.ui.activity.school.BusinessSchoolChapter;
import com.renromex.tutuba.ui.activity.school.BusinessSchoolChapterEditActivity;
import com.renromex.tutuba.ui.activity.school.BusinessSchoolChapterListActivity;
import com.renromex.tutuba.ui.activity.school.BusinessSchoolCourse;
import com.renromex.tutuba.ui.activity.school.BusinessSchoolCourseActivity;
import com.renromex.tutuba.ui.activity.school.BusinessSchoolCourseCommentPublishActivity;
import com.renromex.tutuba.ui.activity.school.BusinessSchoolCourseEditActivity;
import com.renromex.tutuba.ui.activity.school.BusinessSchoolCourseListActivity;
import com.renromex.tutuba.ui.activity.school.BusinessSchoolCourseManageActivity;
import com.renromex.tutuba.ui.activity.school.BusinessSchoolCourseSearchActivity;
import com.renromex.tutuba.ui.activity.spread.MyTeamActivity;
import com.renromex.tutuba.ui.activity.stake.StakeActivity;
import com.renromex.tutuba.ui.activity.stake.StakeHelpActivity;
import com.renromex.tutuba.ui.activity.stake.StakeRecordActivity;
import com.renromex.tutuba.ui.activity.stake.StakeResultDialogActivity;

import com.renromex.tutuba.ui.activity.team.BrokerListActivity;
import com.renromex.tutuba.ui.activity.team.ShopIncomeDetailActivity;
import com.renromex.tutuba.ui.activity.team.ShopWithdrawDetailActivity;
import com.renromex.tutuba.ui.activity.team.TeamActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;
import server.TestBackend;

/**
 * The screens of the mine tab open, one after another, with the extras their callers pass, and
 * show what they fill from those extras. Their requests go to the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MineAreaScreensTest {

    @Before
    public void startBackend() throws Exception {
        TestBackend.start(null);
    }

    @After
    public void stopBackend() {
        StubServer.stop();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen))
                .setup().get();
    }

    private static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String title(Activity activity) {
        return text(activity, R.id.actionbar_title);
    }

    @Test
    public void screensOpenWithTheirCallersExtras() {
        Gson gson = new Gson();

        // about and settings
        AboutActivity about = open(AboutActivity.class);
        assertEquals("关于平台", title(about));
        assertTrue(text(about, R.id.txt_version).startsWith("当前版本号V"));
        assertEquals("公众号", title(open(OfficialAccountsActivity.class)));
        assertEquals("联系我们", title(open(ContactUsActivity.class)));
        assertEquals("设置", title(open(SettingActivity.class)));
        assertEquals("明细", title(open(IntegralDetailActivity.class)));
        assertEquals("获得5勤劳指数", text(open(DailyBonusDialogActivity.class, new Intent()
                .putExtra("com.renromex.tutuba.extra.industrious", "5")), R.id.message));

        // profile, identity, skills, reviews, teacher
        assertEquals("我的评价", title(open(UserAppraiseActivity.class)));
        UserAppraisePublishActivity review = open(UserAppraisePublishActivity.class, new Intent()
                .setAction("android.intent.action.comment.worker")
                .putExtra("com.renromex.tutuba.extra.user.id", "7")
                .putExtra("com.renromex.tutuba.extra.project.id", "3"));
        assertEquals("专业技能", text(review, R.id.ratingbar1_title));
        assertEquals(View.GONE, review.findViewById(R.id.choose_image_view).getVisibility());
        assertEquals("身份管理中心", title(open(UserCertificationActivity.class)));
        UserIdCard card = gson.fromJson("{\"name\":\"张三\",\"gender\":\"男\",\"idCard\":\"430102199001011234\","
                + "\"dateOfIssue\":\"2015.01.01\",\"expirationDate\":\"2035.01.01\",\"frontImage\":\"f.png\"}", UserIdCard.class);
        UserIdCardInfoActivity info = open(UserIdCardInfoActivity.class, new Intent().putExtra("idcard", card));
        assertEquals("张三", text(info, R.id.name));
        assertEquals("2015.01.01至2035.01.01", text(info, R.id.idcard_expire_date));
        assertEquals("身份证人像面", text(open(UserIdCardActivity.class, new Intent().putExtra("idcard", card)), R.id.upload_face));
        assertEquals("证件照片", title(open(UserIdCardActivityOld.class, new Intent().putExtra("idcard", card))));
        assertEquals("李四", text(open(UserNameEditActivity.class, new Intent()
                .putExtra("com.renromex.tutuba.extra.user.name", "李四")), R.id.content));
        assertEquals("推广二维码", title(open(UserQRCardActivity.class)));
        assertEquals("我的技能", title(open(UserSkillActivity.class)));
        UserTeacherInfoActivity teacher = open(UserTeacherInfoActivity.class, new Intent()
                .putExtra("com.renromex.tutuba.extra.user.avatar", "a.png")
                .putExtra("com.renromex.tutuba.extra.user.name", "王老师"));
        assertEquals("王老师", text(teacher, R.id.name));
        assertEquals("提交申请", text(teacher, R.id.submit));

        // wallet and bank cards
        assertEquals("零钱余额100.00元", text(open(WalletCashoutActivity.class, new Intent()
                .putExtra("com.renromex.tutuba.extra.amount", 100d)), R.id.amount));
        assertEquals("明细", title(open(WalletDetailActivity.class)));
        assertEquals("我的银行卡", title(open(BankCardActivity.class)));
        assertEquals("添加银行卡", title(open(BankCardAddActivity.class)));
        BankCard bankCard = gson.fromJson("{\"id\":\"9\",\"cardNo\":\"6222 **** 0001\",\"cardCategory\":\"储蓄卡\","
                + "\"bankInfoName\":\"工商银行\"}", BankCard.class);
        BankCardManageActivity manage = open(BankCardManageActivity.class, new Intent()
                .putExtra("com.renromex.tutuba.extra.bankcard", bankCard));
        assertEquals("工商银行", text(manage, R.id.card_bank));
        assertEquals("6222 **** 0001", text(manage, R.id.card_number));
        assertNotNull(open(BankCardRemoveActivity.class, new Intent()
                .putExtra("com.renromex.tutuba.extra.bankcard.id", "9")).findViewById(R.id.confirm));

        assertEquals("我的钱包", title(open(WalletActivity.class)));
        assertEquals("我的押金", title(open(WalletDepositActivity.class)));

        // pay, as the paint recharge hands it over, and the Alipay result
        PayData payData = new PayData();
        payData.setTotal(12.5);
        payData.setData("{\"amount\":12.5,\"plantPaint\":125.0}");
        payData.setUrl(RequestUrl.UserService.PLANT_RECHARGE);
        PayActivity pay = open(PayActivity.class, new Intent().putExtra("com.renromex.tutuba.extra.pay.data", payData));
        assertEquals("12.50", text(pay, R.id.money));
        assertEquals("立即支付（¥12.50）", text(pay, R.id.btn_pay));
        assertEquals(View.GONE, pay.findViewById(R.id.plantpay).getVisibility());
        assertEquals("支付成功", text(open(AliPayResultActivity.class, new Intent().putExtra("status", "9000")), R.id.pay_result_msg));

        // paint base and lucky 2+1
        assertEquals("太空涂料基地", title(open(PlantActivity.class)));
        assertEquals("图涂巴", title(open(PlantBaseActivity.class)));
        PlantAccelerateActivity accelerate = open(PlantAccelerateActivity.class);
        assertEquals(4, ((RecyclerView) accelerate.findViewById(R.id.recycler)).getAdapter().getItemCount() - 1);
        assertEquals("幸运2+1", title(open(StakeActivity.class)));
        assertNotNull(open(PlantCollectActivity.class, new Intent().putExtra("plantNum", 3d)).findViewById(R.id.command_recycler));
        assertEquals("谢师礼", title(open(PlantRebateActivity.class)));
        assertEquals("明细", title(open(PlantDetailActivity.class)));
        assertEquals("植物漆充值", title(open(PlantRechargeActivity.class)));
        assertEquals("押多少得多少", text(open(StakeHelpActivity.class, new Intent().putExtra("help", "押多少得多少")), R.id.help));
        assertEquals("开奖历史", title(open(StakeRecordActivity.class)));
        assertEquals("植物漆数量+20", text(open(StakeResultDialogActivity.class, new Intent()
                .putExtra("flag", "1").putExtra("plantPaint", "20")), R.id.result_desc));

        // teams and the shop's records
        assertEquals("云店", title(open(TeamActivity.class, new Intent().putExtra("team_index", 1))));
        MyTeamActivity team = open(MyTeamActivity.class);
        assertEquals("我的团队", title(team));
        assertEquals(3, ((TabLayout) team.findViewById(R.id.tab_layout)).getTabCount());
        assertNotNull(open(BrokerListActivity.class).findViewById(R.id.recycler_view));
        assertNotNull(open(ShopIncomeDetailActivity.class).findViewById(R.id.rv_shop_income_detail));
        assertNotNull(open(ShopWithdrawDetailActivity.class).findViewById(R.id.rv_shop_withdraw_detail));

        // business school
        assertEquals("商学院", title(open(BusinessSchoolActivity.class)));
        BusinessSchoolCourse course = gson.fromJson("{\"id\":\"5\",\"courseName\":\"安全施工\",\"fileType\":1,"
                + "\"payQuota\":\"0\"}", BusinessSchoolCourse.class);
        BusinessSchoolChapter chapter = gson.fromJson("{\"id\":\"51\",\"courseId\":\"5\",\"chapterName\":\"第一章\"}",
                BusinessSchoolChapter.class);
        BusinessSchoolChapterEditActivity chapterEdit = open(BusinessSchoolChapterEditActivity.class, new Intent()
                .putExtra("com.renromex.tutuba.extra.course", course)
                .putExtra("com.renromex.tutuba.extra.chapter", chapter));
        assertEquals("编辑章节", title(chapterEdit));
        assertEquals("第一章", text(chapterEdit, R.id.chapter_title));
        assertEquals("视频文件", text(chapterEdit, R.id.media_type));
        assertEquals("章节管理", title(open(BusinessSchoolChapterListActivity.class, new Intent()
                .putExtra("com.renromex.tutuba.extra.course", course))));
        assertNotNull(open(BusinessSchoolCourseActivity.class, new Intent()
                .putExtra("com.renromex.tutuba.extra.course.id", "5")).findViewById(R.id.player));
        assertEquals("课程评价", title(open(BusinessSchoolCourseCommentPublishActivity.class, new Intent()
                .putExtra("com.renromex.tutuba.extra.course.id", "5"))));
        BusinessSchoolCourseEditActivity courseEdit = open(BusinessSchoolCourseEditActivity.class, new Intent()
                .putExtra("com.renromex.tutuba.extra.course", course));
        assertEquals("编辑课程", title(courseEdit));
        assertEquals("安全施工", text(courseEdit, R.id.course_title));
        assertEquals("我的收藏", title(open(BusinessSchoolCourseListActivity.class, new Intent()
                .putExtra("com.renromex.tutuba.extra.catagory.title", "我的收藏"))));
        assertEquals("课程管理", title(open(BusinessSchoolCourseManageActivity.class)));
        assertNotNull(open(BusinessSchoolCourseSearchActivity.class).findViewById(R.id.recycler));
    }
}
