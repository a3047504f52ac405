package app.dialog;

import com.pay.sdk.channel.PayChannel;

import java.util.HashMap;

/**
 * One payment order: what is bought (subject, remark, price in cents), how (pay type, channel),
 * and how it ended (status code: 0 paid; the rest unpaid; a new order is unpaid). Goes to and
 * from the native side as a map of strings (see the KEY_ names).
 */
public class PaymentParams {

    private static final String KEY_PAY_TYPE = "payType";
    private static final String KEY_PRICE = "price";
    private static final String KEY_SUBJECT = "subject";
    private static final String KEY_REMARK = "remark";
    private static final String KEY_PAY_URL = "payUrl";
    private static final String KEY_ORDER_NO = "orderNo";
    private static final String KEY_STATUS = "status";
    private static final String KEY_MESSAGE = "message";

    private int payType;
    private int price;
    private String subject = "";
    private String remark = "";
    private String payUrl = "";
    private String outTradeNo = "";
    private int statusCode = -1;
    private String statusMessage = "";
    private int channel;
    private PayChannel payChannel;

    public PaymentParams() {
    }

    public PaymentParams(HashMap<String, String> map) {
        if (map == null) {
            return;
        }
        payType = toInt(map.get(KEY_PAY_TYPE), 0);
        price = toInt(map.get(KEY_PRICE), 0);
        subject = text(map.get(KEY_SUBJECT));
        remark = text(map.get(KEY_REMARK));
        payUrl = text(map.get(KEY_PAY_URL));
        outTradeNo = text(map.get(KEY_ORDER_NO));
        statusCode = toInt(map.get(KEY_STATUS), -1);
        statusMessage = text(map.get(KEY_MESSAGE));
    }

    public static HashMap<String, String> toHashMap(PaymentParams params) {
        HashMap<String, String> map = new HashMap<>();
        if (params == null) {
            return map;
        }
        map.put(KEY_PAY_TYPE, String.valueOf(params.payType));
        map.put(KEY_PRICE, String.valueOf(params.price));
        map.put(KEY_SUBJECT, params.subject);
        map.put(KEY_REMARK, params.remark);
        map.put(KEY_PAY_URL, params.payUrl);
        map.put(KEY_ORDER_NO, params.outTradeNo);
        map.put(KEY_STATUS, String.valueOf(params.statusCode));
        map.put(KEY_MESSAGE, params.statusMessage);
        return map;
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    private static int toInt(String value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public int getPayType() {
        return payType;
    }

    /** The price in cents. */
    public int getRetryCount() {
        return price;
    }

    public String getSubject() {
        return subject;
    }

    public String getRemark() {
        return remark;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    /** Same as setStatusMessage (PayManager's name for it). */
    public void setMessage(String message) {
        this.statusMessage = message;
    }

    /** Where the result came from: 1 = the channel (or PayManager in its place), 2 = a restored order. */
    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setPayChannel(PayChannel payChannel) {
        this.payChannel = payChannel;
    }

    /** The pay attribute of the channel that took the order; 0 before one did. */
    public int getPayAttribute() {
        return payChannel == null ? 0 : payChannel.getPayAttribute();
    }
}
