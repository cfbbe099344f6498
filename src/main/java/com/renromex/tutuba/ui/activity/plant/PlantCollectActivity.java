/*
 * Lets the user collect plant paint by spelling an advert's keyword from shuffled character tiles.
 * loadDataForUi fetches a random advert, and loadAdvertResult shows its image and keyword, then
 * requests 8 minus the keyword length random characters. loadRandomCharResult mixes the keyword's
 * own characters into those and shuffles them. Tapping a tile appends its character to an input
 * row capped at the keyword's length, and doDelete removes the last one. doSubmit sends the
 * collect request only when the input spells the keyword, and on success the screen returns
 * RESULT_OK.
 */
package com.renromex.tutuba.ui.activity.plant;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.Advert;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpLoadingCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlantCollectActivity extends BaseActivity implements OnItemClickListener {
    private ActionBar mActionBar;
    private ImageView mAdvertImageView;
    private TextView mAdvertPlantTxt;
    private TextView mCommandTxt;
    private RecyclerView mCommandRecycler;
    private RecyclerView mInputRecycler;

    private CommandAdapter mCommandAdapter;
    private InputAdapter mInputAdapter;

    /**
     * advert is set by loadAdvertResult and read by loadRandomCharResult and doSubmit. plantNum is
     * the amount to collect, taken from the launching intent.
     */
    private Advert advert;
    private double plantNum;

    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);

        mActionBar.setActionBarBackgroundResource(android.R.color.transparent);
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_white_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
    }


    @Override
    public void initViews() {
        super.initViews();
        mAdvertImageView = findViewById(R.id.advert);
        mCommandTxt = findViewById(R.id.command);
        mAdvertPlantTxt = findViewById(R.id.advert_plant);
    }

    public void initRecycler() {
        mCommandRecycler = findViewById(R.id.command_recycler);
        mInputRecycler = findViewById(R.id.input_recycler);

        mCommandAdapter = new CommandAdapter(R.layout.item_plant_command, null);
        mCommandAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.ScaleIn);
        mCommandAdapter.setOnItemClickListener(this);
        // The tiles use 4 columns, so eight tiles fill two rows, while the input row below uses 8
        // columns.
        mCommandRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        mCommandRecycler.setAdapter(mCommandAdapter);

        mInputAdapter = new InputAdapter(R.layout.item_plant_input, null);
        mInputAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.ScaleIn);
        mInputRecycler.setLayoutManager(new GridLayoutManager(this, 8));
        mInputRecycler.setAdapter(mInputAdapter);
    }

    public void initVariables() {
        // Defaults to 0 when the launching intent has no "plantNum" extra.
        plantNum = getIntent().getDoubleExtra("plantNum", 0);
    }

    @Override
    public void loadDataForUi() {
        loadAdvert();
    }

    private void loadRandomChar(int number) {
        Map<String, String> params = new HashMap<>();
        params.put("num", String.valueOf(number));

        OkHttpManager.startGet(RequestUrl.FortuneService.PLANT_RANDOM_CHAR, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                try {
                    if (result.code == 0) {
                        // The TypeToken asks Gson for an ArrayList, which loadRandomCharResult
                        // then adds to and shuffles in place.
                        List<String> datas = new Gson().fromJson(result.body, new TypeToken<ArrayList<String>>() {
                        }.getType());

                        loadRandomCharResult(datas);
                    } else {
                        ToastUtils.showLong(result.message);
                    }
                } catch (JsonSyntaxException e) {
                    handleException(e);
                }
            }

            @Override
            public void onError(String exception) {
                ToastUtils.showLong(exception);
            }
        });
    }

    private void loadAdvert() {
        OkHttpManager.startGet(RequestUrl.FortuneService.PLANT_RANDOM_ADVERT, new HashMap<String, String>(), new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                try {
                    if (result.code == 0) {
                        Advert advert = new Gson().fromJson(result.body, Advert.class);
                        loadAdvertResult(advert);
                    } else {
                        ToastUtils.showLong(result.message);
                    }
                } catch (JsonSyntaxException e) {
                    handleException(e);
                }
            }

            @Override
            public void onError(String exception) {
                ToastUtils.showLong(exception);
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Appends the tapped tile's character only while the input is shorter than the displayed
        // keyword; for example, a 4-character keyword accepts four taps and ignores further ones.
        // Tiles stay in the grid, so the same tile can be picked more than once.
        List<String> inputs = mInputAdapter.getData();
        String commandStr = mCommandTxt.getText().toString().trim();

        if (inputs.size() < commandStr.length()) {
            String command = adapter.getItem(position).toString();

            mInputAdapter.addData(command);
            mInputAdapter.notifyDataSetChanged();
        }
    }

    public int loadResourceIdForUi() {
        return R.layout.plant_collect;
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent));
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }

    public void loadAdvertResult(Advert advert) {
        if (advert != null) {
            // plantNum is formatted into the string resource, and the result is parsed as HTML
            // before display.
            mAdvertPlantTxt.setText(Html.fromHtml(getString(R.string.plant_tocollect_num, String.valueOf(plantNum))));
            mCommandTxt.setText(advert.getKeyword());
            Glide.with(this).load(advert.getPicturePath()).into(mAdvertImageView);

            // Requests enough random characters for eight tiles once the keyword's own characters
            // are added; for example, a 3-character keyword requests 5.
            loadRandomChar(8 - advert.getKeyword().length());
        }
        // Stored even when null, in which case loadRandomCharResult and doSubmit fall back to an
        // empty keyword and an empty advert id.
        this.advert = advert;
    }

    /**
     * Removes the last input character; on an empty input nothing is removed, but the list is
     * still refreshed.
     */
    public void doDelete(View view) {
        List<String> inputs = mInputAdapter.getData();
        if (inputs.size() > 0) {
            inputs.remove(inputs.size() - 1);
        }
        mInputAdapter.notifyDataSetChanged();
    }

    public void loadRandomCharResult(List<String> randoms) {
        // Each keyword character becomes its own tile, so the tiles include every character needed
        // to spell the keyword.
        String command = advert != null ? advert.getKeyword() : "";

        char[] commands = command.toCharArray();
        for (char c : commands) {
            randoms.add(String.valueOf(c));
        }

        // Shuffling mixes the keyword characters among the random ones, so they don't sit together
        // at the end of the list.
        Collections.shuffle(randoms);

        mCommandAdapter.setNewData(randoms);
    }


    public void doSubmit(View view) {
        // Compares the trimmed keyword as displayed against the input tiles joined in order; for
        // example, inputs "a" and "b" give "ab". A mismatch only shows a toast and sends nothing.
        String word = mCommandTxt.getText().toString().trim();

        List<String> inputs = mInputAdapter.getData();
        StringBuffer inputsf = new StringBuffer();
        for (String s : inputs) {
            inputsf.append(s);
        }

        final boolean success = TextUtils.equals(word, inputsf.toString());
        if (success) {
            Map<String, String> params = new HashMap<>();
            // String.valueOf on the double sends, for example, 3.0 as "3.0", and the success toast
            // shows the same form.
            params.put("plantNum", String.valueOf(plantNum));
            params.put("advertId", advert != null ? advert.getId() : "");

            OkHttpManager.startGet(RequestUrl.FortuneService.PLANT_COLLECT, params, new OkHttpLoadingCallBack() {
                @Override
                public void showLoading() {
                    showLoadingDialog("正在收取");
                }

                @Override
                public void dismissLoading() {
                    dismissLoadingDialog();
                }

                @Override
                public void onSuccess(OkHttpResult result) {
                    if (result.code == 0) {
                        ToastUtils.showLong("成功收取植物漆" + plantNum + "桶");

                        // RESULT_OK tells a caller that started this screen for a result that
                        // collection succeeded, before the screen closes.
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        ToastUtils.showLong(result.message);
                    }
                }

                @Override
                public void onError(String exception) {
                    ToastUtils.showLong(exception);
                }
            });
        } else {
            ToastUtils.showLong("请输入正确的口令");
        }
    }

    /**
     * Each command tile shows one character string, and taps on it are handled by the activity's
     * onItemClick.
     */
    private class CommandAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public CommandAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            TextView content = helper.getView(R.id.content);
            content.setText(item);
        }
    }

    /**
     * Each input cell shows one chosen character, in the order the tiles were tapped.
     */
    private class InputAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public InputAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.content, item);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels requests to the three endpoints this screen calls before the activity is
        // destroyed.
        OkHttpManager.cancel(RequestUrl.FortuneService.PLANT_COLLECT, RequestUrl.FortuneService.PLANT_RANDOM_ADVERT, RequestUrl.FortuneService.PLANT_RANDOM_CHAR);
        super.onDestroy();
    }
}
