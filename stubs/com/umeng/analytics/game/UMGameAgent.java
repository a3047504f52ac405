// Stand-in for Umeng's game analytics (UMGameAgent): payments reported are kept in memory (getPayments()), sent nowhere.
package com.umeng.analytics.game;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UMGameAgent {

    /** One reported payment: money and coin for the plain form, money, item, amount and price for the item form. */
    public static class Payment {
        public final double money;
        public final double coin;
        public final String item;
        public final int amount;
        public final double price;
        public final int source;

        Payment(double money, double coin, String item, int amount, double price, int source) {
            this.money = money;
            this.coin = coin;
            this.item = item;
            this.amount = amount;
            this.price = price;
            this.source = source;
        }

        @Override
        public String toString() {
            return "money=" + money + " coin=" + coin + " item=" + item + " amount=" + amount + " price=" + price + " source=" + source;
        }
    }

    private static final List<Payment> payments = Collections.synchronizedList(new ArrayList<Payment>());
    private static boolean initialized;

    /**
     * Only sets the flag. The context is ignored, and unlike Umeng's init, nothing is set up.
     */
    public static void init(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void pay(double money, double coin, int source) {
        payments.add(new Payment(money, coin, null, 0, 0, source));
    }

    public static void pay(double money, String item, int amount, double price, int source) {
        payments.add(new Payment(money, 0, item, amount, price, source));
    }

    public static List<Payment> getPayments() {
        synchronized (payments) {
            return new ArrayList<Payment>(payments);
        }
    }
}
