// Stand-in for the 4399 billing SDK's order: the amount and goods of one recharge.
package cn.m4399.recharge;

public class RechargeOrder {
    private final String je;
    private final String goods;

    public RechargeOrder(String je, String goods) {
        this.je = je;
        this.goods = goods;
    }

    public String getJe() {
        return je;
    }

    public String getGoods() {
        return goods;
    }

    @Override
    public String toString() {
        return "RechargeOrder{je=" + je + ", goods=" + goods + "}";
    }
}
