/*
 * Turns a JSON array of mall activity items into views added to a container that each subclass
 * supplies, and routes taps on them to other screens. handleChoiceInfo reads each item's type and
 * hands the item to a builder that creates a fresh view, fills it from the JSON and adds it to the
 * container. Builders wire product taps to the web details page and "more" taps to onClickSec,
 * which picks the target activity by type. A seckill block calls back into the subclass through
 * onSecKillTimeOut when its countdown ends.
 */
package com.ralteno.huolicard.ui.fragment.mall;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.waterelephant.lib.utils.LibGsonUtil;

import com.ralteno.huolicard.bean.MallIndexLimitTimeBuyDto;
import com.ralteno.huolicard.bean.MallIndexProductDto;
import com.ralteno.huolicard.http.HttpConstants;
import com.ralteno.huolicard.module.rechargecenter.RechargeCenterActivity;
import com.ralteno.huolicard.module.taobaospreader.TaobaoSpreaderActivity;
import com.ralteno.huolicard.ui.activity.mall.activity.choice.MallChoiceActivity;
import com.ralteno.huolicard.ui.activity.mall.activity.hotsale.MallHotSaleActivity;
import com.ralteno.huolicard.ui.activity.mall.activity.intro.MallIntroActivity;
import com.ralteno.huolicard.ui.activity.mall.activity.reduce.MallActivityReduceActivity;
import com.ralteno.huolicard.ui.activity.mall.hot.MallHotActivity;
import com.ralteno.huolicard.ui.activity.web.MallDetailsWebActivity;
import com.ralteno.huolicard.ui.fragment.HttpFragment;
import com.ralteno.huolicard.view.MallIndexChoiceView;
import com.ralteno.huolicard.view.MallIndexCouponsActivityView;
import com.ralteno.huolicard.view.MallIndexHotView;
import com.ralteno.huolicard.view.MallIndexInstalmentPayActivityView;
import com.ralteno.huolicard.view.MallIndexIntroView;
import com.ralteno.huolicard.view.MallIndexLimitBuyView;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class MallActivityChoiceParentFragment extends HttpFragment {

    /**
     * With refresh false the container is emptied first, so the array replaces what was shown;
     * with true the new blocks are appended below. Blocks keep the array's order.
     */
    protected void handleChoiceInfo(JSONArray infoArray, boolean refresh) {
        if (!refresh) {
            getChoiceViewGroup().removeAllViews();
        }
        // A null or empty array adds nothing, but a false refresh has already cleared the
        // container, so an empty first page leaves it blank.
        if (infoArray != null) {
            if (infoArray.length() != 0) {
                for (int i = 0; i < infoArray.length(); i++) {
                    int type = getItemViewType(infoArray, i);
                    // COUPON and NORMAL share one builder; TBK, MONEYOFF, NEWUSER and any
                    // unmatched type add no view to the container.
                    if (type == RecommendFragment.ACTIVITY_TYPE.COUPON.getType() || type == RecommendFragment.ACTIVITY_TYPE.NORMAL.getType()) {
                        // Each builder gets a null convertView, so a new view is made for every
                        // item on every load.
                        handleCouponsView(type, infoArray.optJSONObject(i), null, getChoiceViewGroup());
                    } else if (type == RecommendFragment.ACTIVITY_TYPE.STAGES.getType()) {
                        handleInstalmentPayView(type, infoArray.optJSONObject(i), null, getChoiceViewGroup());
                    } else if (type == RecommendFragment.ACTIVITY_TYPE.SECKILL.getType()) {
                        handleLimitBuyPayView(infoArray.optJSONObject(i), null, getChoiceViewGroup());
                    } else if (type == RecommendFragment.ACTIVITY_TYPE.TBK.getType()) {
                        TextView title = new TextView(getContext());
                    } else if (type == RecommendFragment.ACTIVITY_TYPE.MONEYOFF.getType()) {
                        TextView title = new TextView(getContext());
                    } else if (type == RecommendFragment.ACTIVITY_TYPE.CHOICENESS.getType()) {
                        handleChoiceView(type, infoArray.optJSONObject(i), null, getChoiceViewGroup());
                    } else if (type == RecommendFragment.ACTIVITY_TYPE.NEWUSER.getType()) {
                        TextView title = new TextView(getContext());
                    } else if (type == RecommendFragment.ACTIVITY_TYPE.HOT.getType()) {
                        handleHotSaleView(type, infoArray.optJSONObject(i), null, getChoiceViewGroup());
                    } else if (type == RecommendFragment.ACTIVITY_TYPE.INTRO.getType()) {
                        handleIntroView(type, infoArray.optJSONObject(i), null, getChoiceViewGroup());
                    } else {
                        TextView title = new TextView(getContext());
                    }
                }
            }
        }
    }

    /**
     * Returns the item's "type" number, or 0 when the key is missing or not numeric, or when the
     * position holds no JSON object, since getJSONObject throws there and the exception is caught.
     */
    private int getItemViewType(JSONArray array, int position) {
        try {
            JSONObject item = array.getJSONObject(position);
            return item.optInt("type");
        } catch (Exception e) {
        }
        return 0;
    }


    //秒杀
    private View handleLimitBuyPayView(JSONObject infoObj, @Nullable View convertView, @NonNull ViewGroup parent) {
        // The whole item is mapped through LibGsonUtil onto MallIndexLimitTimeBuyDto, unlike the
        // choice, hot and intro builders, which pass the raw JSON to their views.
        if (convertView == null) {
            convertView = new MallIndexLimitBuyView(getContext());
        }
        ((MallIndexLimitBuyView) convertView).refreshView(LibGsonUtil.str2Obj(infoObj.toString(), MallIndexLimitTimeBuyDto.class));
        parent.addView(convertView);
        ((MallIndexLimitBuyView) convertView).setOnTimeEndListener(new MallIndexLimitBuyView.OnTimeEndListener() {
            @Override
            public void onEnd() {
                // In the choice fragment this reloads from page 1, replacing the block whose
                // countdown ended.
                onSecKillTimeOut();
            }
        });
        return convertView;
    }

    //分期购
    private View handleInstalmentPayView(int type, JSONObject infoObj, @Nullable View convertView, @NonNull ViewGroup parent) {
        // A null item returns null before any view is made, so that slot is skipped.
        if (infoObj == null) {
            return null;
        }
        if (convertView == null) {
            convertView = new MallIndexInstalmentPayActivityView(getContext());
        }
        ((MallIndexInstalmentPayActivityView) convertView).initBanner(infoObj.optString("img"));
        ((MallIndexInstalmentPayActivityView) convertView).initTitle(infoObj.optString("name"));
        // productList is optional; without it no products are added to the block.
        JSONArray array = infoObj.optJSONArray("productList");
        if (array != null) {
            ((MallIndexInstalmentPayActivityView) convertView).addHots(LibGsonUtil.str2Obj(array.toString(), MallIndexProductDto[].class));
        }

        ((MallIndexInstalmentPayActivityView) convertView).setChooseListener(o -> {
            Intent intent = new Intent(getContext(), MallDetailsWebActivity.class);
            // The details page URL is URL_MALL_DETAILS with the tapped product's skuId appended.
            intent.putExtra("url", HttpConstants.H5.URL_MALL_DETAILS + ((MallIndexProductDto) o).getSkuId());
            getContext().startActivity(intent);
        });
        ((MallIndexInstalmentPayActivityView) convertView).setGoHotListener(view -> onClickSec(type, null, infoObj.optString("id")));
        // Unlike the coupon block, this block's "more" tap sends no title to onClickSec, only the
        // activity id.
        parent.addView(convertView);
        return convertView;
    }

    //优惠券
    private View handleCouponsView(int type, JSONObject infoObj, @Nullable View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            convertView = new MallIndexCouponsActivityView(getContext());
        }
        ((MallIndexCouponsActivityView) convertView).initBanner(infoObj.optString("img"));
        ((MallIndexCouponsActivityView) convertView).initTitle(infoObj.optString("name"));
        JSONArray array = infoObj.optJSONArray("productList");
        // An empty productList is skipped as well as a missing one.
        if (array != null && array.length() > 0) {
            ((MallIndexCouponsActivityView) convertView).addHots(LibGsonUtil.str2Obj(array.toString(), MallIndexProductDto[].class));
        }

        ((MallIndexCouponsActivityView) convertView).setChooseListener(o -> {
            Intent intent = new Intent(getContext(), MallDetailsWebActivity.class);
            intent.putExtra("url", HttpConstants.H5.URL_MALL_DETAILS + ((MallIndexProductDto) o).getSkuId());
            getContext().startActivity(intent);
        });
        ((MallIndexCouponsActivityView) convertView).setGoHotListener(view -> onClickSec(type, infoObj.optString("name"), infoObj.optString("id")));
        // The coupon block's "more" tap sends both name and id to onClickSec.
        parent.addView(convertView);
        return convertView;
    }

    //精选
    private View handleChoiceView(int type, JSONObject infoObj, @Nullable View convertView, @NonNull ViewGroup parent) {
        // The view reads the raw item JSON in refreshView instead of a mapped DTO.
        if (convertView == null) {
            convertView = new MallIndexChoiceView(getContext());
        }
        ((MallIndexChoiceView) convertView).refreshView(infoObj);
        parent.addView(convertView);
        ((MallIndexChoiceView) convertView).setOnGoMoreListener(new MallIndexChoiceView.OnGoMoreListener() {
            @Override
            public void goMore() {
                // "More" opens MallChoiceActivity with the block name as its title, while a tap on
                // the view body goes through onClickSec.
                Intent intent = new Intent(getActivity(), MallChoiceActivity.class);
                intent.putExtra("title", infoObj.optString("name"));
                startActivity(intent);
            }
        });
        ((MallIndexChoiceView) convertView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickSec(type, infoObj.optString("name"), infoObj.optString("id"));
            }
        });
        return convertView;
    }

    //热销
    private View handleHotSaleView(int type, JSONObject infoObj, @Nullable View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            convertView = new MallIndexHotView(getContext());
        }
        ((MallIndexHotView) convertView).refreshView(infoObj);
        parent.addView(convertView);
        ((MallIndexHotView) convertView).setOnChooseListener(new MallIndexHotView.OnChooseListener() {
            @Override
            public void onChoose(MallIndexProductDto dto) {
                Intent intent = new Intent(getContext(), MallDetailsWebActivity.class);
                intent.putExtra("url", HttpConstants.H5.URL_MALL_DETAILS + dto.getSkuId());
                getContext().startActivity(intent);
            }
        });
        ((MallIndexHotView) convertView).setGoMoreListener(new MallIndexHotView.OnGoMoreListener() {
            @Override
            public void goMore() {
                // Passes a null id, so onClickSec adds no activityId; for the HOT type only the
                // title is used anyway.
                onClickSec(type, infoObj.optString("name"), null);
            }
        });
        return convertView;
    }

    private View handleIntroView(int type, JSONObject infoObj, @Nullable View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            convertView = new MallIndexIntroView(getContext());
        }
        ((MallIndexIntroView) convertView).refreshView(infoObj);
        // Reuses the listener types of MallIndexHotView, so taps behave as in the hot block:
        // products open details, "more" goes to onClickSec with the name.
        parent.addView(convertView);
        ((MallIndexIntroView) convertView).setOnChooseListener(new MallIndexHotView.OnChooseListener() {
            @Override
            public void onChoose(MallIndexProductDto dto) {
                Intent intent = new Intent(getContext(), MallDetailsWebActivity.class);
                intent.putExtra("url", HttpConstants.H5.URL_MALL_DETAILS + dto.getSkuId());
                getContext().startActivity(intent);
            }
        });
        ((MallIndexIntroView) convertView).setGoMoreListener(new MallIndexHotView.OnGoMoreListener() {
            @Override
            public void goMore() {
                onClickSec(type, infoObj.optString("name"), null);
            }
        });
        return convertView;
    }

    /**
     * Picks the screen for an activity type. Empty title or id is left out of the extras here, but
     * later branches pass them as given, null included.
     */
    protected void onClickSec(int type, String title, String id) {
        if (type == RecommendFragment.ACTIVITY_TYPE.COUPON.getType() ||
                type == RecommendFragment.ACTIVITY_TYPE.NORMAL.getType() ||
                type == RecommendFragment.ACTIVITY_TYPE.STAGES.getType() ||
                type == RecommendFragment.ACTIVITY_TYPE.CHOICENESS.getType()
                ) {
            Intent i = new Intent(getContext(), MallHotActivity.class);
            if (!TextUtils.isEmpty(title)) {
                i.putExtra("title", title);
            }
            // The type is sent as a String, not an int, so the receiver has to read it as a String
            // extra.
            i.putExtra("type", "" + type);
            if (!TextUtils.isEmpty(id)) {
                i.putExtra("activityId", id);
            }
            // If MallHotActivity is already in the task, CLEAR_TOP finishes the activities above
            // it instead of stacking another copy on top.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            getContext().startActivity(i);
        } else if (type == RecommendFragment.ACTIVITY_TYPE.TBK.getType()) {
            Intent intent = new Intent(getActivity(), TaobaoSpreaderActivity.class);
            intent.putExtra("title", title);
            startActivity(intent);
        } else if (type == RecommendFragment.ACTIVITY_TYPE.RECHARGE_CENTER.getType() ||
                type == RecommendFragment.ACTIVITY_TYPE.MONEYOFF.getType()
                ) {
            // Recharge center and money-off both open the recharge screen with no extras.
            startActivity(new Intent(getActivity(), RechargeCenterActivity.class));
        } else if (type == RecommendFragment.ACTIVITY_TYPE.INTRO.getType()) {
            Intent intent = new Intent(getContext(), MallIntroActivity.class);
            intent.putExtra("title", title);
            getContext().startActivity(intent);
        } else if (type == RecommendFragment.ACTIVITY_TYPE.HOT.getType()) {
            Intent intent = new Intent(getContext(), MallHotSaleActivity.class);
            intent.putExtra("title", title);
            getContext().startActivity(intent);
        } else {
            // Every other type lands here, SECKILL and NEWUSER among them.
            Intent intent = new Intent(getActivity(), MallActivityReduceActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("activityId", id);
            startActivity(intent);
        }
    }

    /**
     * Must return a non-null container by the time handleChoiceInfo runs.
     */
    protected abstract ViewGroup getChoiceViewGroup();

    /**
     * Called when a seckill block's countdown ends.
     */
    protected abstract void onSecKillTimeOut();
}
