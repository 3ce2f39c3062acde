/*
 * Mutable parameter holder for one payment. The activity and product are fixed at construction.
 * Every other field changes through its setter and starts as PayType.ALI, detain allowed, an empty
 * extra string, or null. buildExtra makes a JSON string of content type and id that callers can
 * store with setExtra.
 */
package unnamed;

import android.app.Activity;
import android.widget.CheckBox;

import com.dalritro.pipi.wallpaper.base.AliPayHelper;
import com.dalritro.pipi.wallpaper.base.EventHelper;
import com.dalritro.pipi.wallpaper.base.bean.BeanType;
import com.dalritro.pipi.wallpaper.base.enum_class.PayType;
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一次支付的参数：发起页面、商品、支付方式、埋点、结果回调等，交给 PayManager.startPay
 */
public class DialogDataSource {
    private final Activity activity;
    private final VipProductBean product;
    /**
     * Stays PayType.ALI unless setPayType changes it.
     */
    private PayType payType = PayType.ALI;
    private EventHelper eventHelper;
    /**
     * True by default; setCanShowDetain(false) turns the detain flag off.
     */
    private boolean canShowDetain = true;
    private AdRewardListener<Integer, Integer> adRewardListener;
    private CheckBox checkBox;
    private AliPayHelper aliPayHelper;
    /**
     * selectedProduct and originalProduct are separate from the fixed product and start null.
     * Nothing here keeps them in step with it or with each other.
     */
    private VipProductBean selectedProduct;
    private VipProductBean originalProduct;
    /**
     * Empty rather than null by default, so getExtra returns a string until setExtra(null) is
     * called.
     */
    private String extra = "";

    public DialogDataSource(Activity activity, VipProductBean product) {
        this.activity = activity;
        this.product = product;
    }

    /** 支付请求附带的内容信息：内容类型与内容 id */
    public static String buildExtra(BeanType beanType, String execId) {
        JSONObject obj = new JSONObject();
        try {
            // name() stores the enum constant's name, not its ordinal. A null beanType throws
            // NullPointerException, which the JSONException catch does not take.
            obj.put("beanType", beanType.name());
            // A null execId removes the key, so the JSON then holds beanType alone.
            obj.put("execId", execId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Example: a constant named A with id "42" gives {"beanType":"A","execId":"42"}.
        return obj.toString();
    }

    public Activity getActivity() {
        return activity;
    }

    public VipProductBean getProduct() {
        return product;
    }

    public PayType getPayType() {
        return payType;
    }

    public void setPayType(PayType payType) {
        this.payType = payType;
    }

    public EventHelper getEventHelper() {
        return eventHelper;
    }

    public void setEventHelper(EventHelper eventHelper) {
        this.eventHelper = eventHelper;
    }

    public boolean getCanShowDetain() {
        return canShowDetain;
    }

    public void setCanShowDetain(boolean canShowDetain) {
        this.canShowDetain = canShowDetain;
    }

    public AdRewardListener<Integer, Integer> getAdRewardListener() {
        return adRewardListener;
    }

    public void setAdRewardListener(AdRewardListener<Integer, Integer> adRewardListener) {
        this.adRewardListener = adRewardListener;
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }

    public void setCheckBox(CheckBox checkBox) {
        this.checkBox = checkBox;
    }

    public AliPayHelper getAliPayHelper() {
        return aliPayHelper;
    }

    public void setAliPayHelper(AliPayHelper aliPayHelper) {
        this.aliPayHelper = aliPayHelper;
    }

    public VipProductBean getSelectedProduct() {
        return selectedProduct;
    }

    public void setSelectedProduct(VipProductBean selectedProduct) {
        this.selectedProduct = selectedProduct;
    }

    public VipProductBean getOriginalProduct() {
        return originalProduct;
    }

    public void setOriginalProduct(VipProductBean originalProduct) {
        this.originalProduct = originalProduct;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
