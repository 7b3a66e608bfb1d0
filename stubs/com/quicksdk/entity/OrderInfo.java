// Stand-in for the Quick SDK (a billing service, not rebuilt here): the order that the game pays; its fields
// are open for a caller to read.
package com.quicksdk.entity;

public class OrderInfo {
    public String cpOrderID, goodsName, goodsID, extrasParams;
    public int count;
    public double amount;

    public void setCpOrderID(String cpOrderID) { this.cpOrderID = cpOrderID; }
    public void setGoodsName(String goodsName) { this.goodsName = goodsName; }
    public void setGoodsID(String goodsID) { this.goodsID = goodsID; }
    public void setCount(int count) { this.count = count; }
    public void setAmount(double amount) { this.amount = amount; }
    public void setExtrasParams(String extrasParams) { this.extrasParams = extrasParams; }
}
