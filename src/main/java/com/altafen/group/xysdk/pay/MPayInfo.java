/*
 * Mutable holder for a single payment order, covering price, product, order IDs, role, server and
 * guild details, passthrough fields and a notify URL. Callers fill it through setters and read it
 * back through getters.
 */
package com.altafen.group.xysdk.pay;

public class MPayInfo {

	private String currenty;
	/**
	 * Price held as a float, with no rounding or currency conversion applied here.
	 */
	private float dmoney;    //商品价格
	private String dext;    //透传字段
	private String dsid;    //区服id
	private String drid;    //角色id
	private String moid;    //订单ID
	/**
	 * ext and dext are separate passthrough fields, each with its own accessor pair.
	 */
	private String ext;        //透传字段
	private String dpt;        //商品名称
	private String drname;    //角色名
	private String dsname;    //区服名
	private String doid;    //厂商自己的订单ID
	private int drlevel;    //角色等级
	private int product_amount;    //商品数量
	private String product_desc;//商品描述
	private String product_id;//商品id
	/**
	 * These extras and access_token start as empty strings, while the other string fields stay
	 * null until set.
	 */
	private String role_gender = "";//角色性别
	private String role_type = ""; //角色职业
	private String sociaty_id = "";//公会ID
	private String sociaty_name = "";//公会名称
	private String sociaty_rank = "";//公会等级
	private String access_token = ""; //用户token
	
	/**
	 * Has no default, so getNotify_url returns null until setNotify_url is called.
	 */
	private String notify_url;

	public String getCurrenty() {
		return currenty;
	}

	public void setCurrenty(String currenty) {
		this.currenty = currenty;
	}
	
	public String getAccess_token() {
		return access_token;
	}

	public String getDext() {
		return dext;
	}

	public float getDmoney() {
		return dmoney;
	}

	public String getDoid() {
		return doid;
	}

	public String getDrid() {
		return drid;
	}

	public int getDrlevel() {
		return drlevel;
	}

	public String getDrname() {
		return drname;
	}

	public String getDsid() {
		return dsid;
	}

	public String getDsname() {
		return dsname;
	}

	public String getExt() {
		return ext;
	}

	public String getMoid() {
		return moid;
	}

	/**
	 * The party accessors read and write the sociaty_id, sociaty_name and sociaty_rank fields.
	 */
	public String getPartyId() {
		return sociaty_id;
	}

	public String getPartyName() {
		return sociaty_name;
	}

	public String getPartyRank() {
		return sociaty_rank;
	}

	public String getProductDesc() {
		return product_desc;
	}

	public String getProductId() {
		return product_id;
	}

	/**
	 * The product name is stored in dpt, and the quantity from getProductNum is stored in
	 * product_amount.
	 */
	public String getProductName() {
		return dpt;
	}

	public int getProductNum() {
		return product_amount;
	}

	public String getRoleGender() {
		return role_gender;
	}

	public String getRoleType() {
		return role_type;
	}
	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	 }

	public void setDext(String dext) {
		this.dext = dext;
	}

	public void setDmoney(float dmoney) {
		this.dmoney = dmoney;
	}

	public void setDoid(String doid) {
		this.doid = doid;
	}

	public void setDrid(String drid) {
		this.drid = drid;
	}

	public void setDrlevel(int drlevel) {
		this.drlevel = drlevel;
	}

	public void setDrname(String drname) {
		this.drname = drname;
	}

	public void setDsid(String dsid) {
		this.dsid = dsid;
	}

	public void setDsname(String dsname) {
		this.dsname = dsname;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	public void setMoid(String moid) {
		this.moid = moid;
	}

	public void setPartyId(String partyId) {
		this.sociaty_id = partyId;
	}

	public void setPartyName(String partyName) {
		this.sociaty_name = partyName;
	}

	public void setPartyRank(String rank) {
		this.sociaty_rank = rank;
	}

	public void setProductDesc(String productDesc) {
		this.product_desc = productDesc;
	}

	public void setProductId(String productId) {
		this.product_id = productId;
	}

	public void setProductName(String productName) {
		this.dpt = productName;
	}

	public void setProductNum(int productNum) {
		this.product_amount = productNum;
	}

	public void setRoleGender(String roleGender) {
		this.role_gender = roleGender;
	}

	public void setRoleType(String roleType) {
		this.role_type = roleType;
	}
	
	public void showStringLog() {
	}
	
	public void setNotify_url(String url) {
		this.notify_url = url;
	}
	
	public String getNotify_url() {
		return this.notify_url;
	}
}
