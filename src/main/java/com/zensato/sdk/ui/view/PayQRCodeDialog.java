/*
 * Shows a full-screen dialog that cannot be cancelled, with a QR code for a payment URL and a scan
 * prompt chosen by payment type, and starts a background task that checks the order's payment
 * status. The constructor only stores its inputs. onCreate then runs initView, which inflates the
 * layout and finds the three views, and then initData, which uses those views to wire the back
 * image, draw the code and set the prompt. The order number comes from the m_order_no key of the
 * passed JSON. Pressing back reports code 203 with a payment-failed message through XYBaseImpl,
 * then dismisses.
 */
package com.zensato.sdk.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.zensato.sdk.pay.PayQRThread;
import com.zensato.sdk.pay.ThreadPoolManager;
import com.zensato.sdk.ui.XYBaseImpl;
import com.zensato.sdk.util.JJUtils;
import com.altafen.group.util.LogUtils;

import java.util.Hashtable;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * 扫一扫二维码支付弹窗
 */
public class PayQRCodeDialog extends Dialog implements View.OnClickListener {

    public static ConcurrentHashMap<String, Thread> consoleThreadMap  = new ConcurrentHashMap<>();

    private Activity mActivity;
    private JSONObject pay_QR_Json;

    private ImageView xy_iv_pay_qr_back;
    private ImageView xy_iv_pay_qr_code;
    private TextView xy_tv_pay_qr_payment;

    private int payment;
    private String qr_orderId;
    private String qr_url;

    public PayQRCodeDialog(Context context, JSONObject pay_QR_Json, int payment, String qr_url) {
        super(context, JJUtils.getStyleResId(context, "sdkDialogStyle"));
        // The context must be an Activity or this cast throws ClassCastException; the Activity is
        // used for runOnUiThread and for resource lookups.
        this.mActivity = (Activity) context;
        this.pay_QR_Json = pay_QR_Json;
        this.payment = payment;
        this.qr_url = qr_url;
    }

    /**
     * 生成二维码图片，失败时返回 null
     */
    private Bitmap createQRCode(String contents, int widthAndHeight, int widthAndHeight2) {
        // Both size arguments go straight to the writer as width and height; any encoding or
        // bitmap failure is swallowed and returns null, which showImg then hands to the ImageView.
        try {
            //配置参数
            Hashtable<EncodeHintType, Object> hs = new Hashtable<EncodeHintType, Object>();
            // UTF-8 lets non-ASCII characters in the URL encode correctly; level H keeps the code
            // readable with roughly 30% damage at the cost of more modules; margin 1 leaves a
            // one-module quiet zone.
            hs.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //容错级别
            hs.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            //设置空白边距的宽度
            hs.put(EncodeHintType.MARGIN, 1);

            QRCodeWriter writer = new QRCodeWriter();

            BitMatrix matrix = writer.encode(contents, BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight2, hs);

            // The size is read back from the matrix because the writer can return a matrix larger
            // than requested when the code needs more modules than pixels.
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            //二维矩阵转为一维像素数组,也就是一直横着排了
            int[] pixels = new int[width * height];

            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixels are stored row by row: with width 200, the module at x 5, y 2 goes to
                    // index 2*200+5 = 405; set modules become opaque black and the rest opaque
                    // white.
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    @SuppressLint("SetTextI18n")
    private void initData() {
        xy_iv_pay_qr_back.setOnClickListener(this);

        // optString gives an empty string instead of throwing when the key is absent, and that
        // value is still passed to startChecking.
        qr_orderId = pay_QR_Json.optString("m_order_no");

        // The URL argument is what gets encoded, not the JSON; 200 by 200 is the requested bitmap
        // size in pixels.
        Bitmap qrCode = createQRCode(qr_url, 200, 200);

        showImg(qrCode);

        // Only 1 selects the first prompt; every other value, including 0, gets the second.
        if (payment == 1) {
            xy_tv_pay_qr_payment.setText("请使用支付宝扫描二维码支付");
        } else {
            xy_tv_pay_qr_payment.setText("请使用微信扫描二维码支付");
        }
        //查询支付状态
        startChecking(qr_orderId);
    }

    private void initView() {

        setContentView(JJUtils.getLayoutResId(mActivity, "xy_dialog_pay_qr_code"));

        xy_iv_pay_qr_back = findViewById(JJUtils.getIDResId(mActivity, "xy_iv_pay_qr_back"));
        xy_iv_pay_qr_code = findViewById(JJUtils.getIDResId(mActivity, "xy_iv_pay_qr_code"));
        xy_tv_pay_qr_payment = findViewById(JJUtils.getIDResId(mActivity, "xy_tv_pay_qr_payment"));
    }

    /**
     * 显示二维码
     */
    private void showImg(Bitmap bitmap) {
        // runOnUiThread runs the block at once on the UI thread, as in the call from onCreate, and
        // posts it when called from any other thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                xy_iv_pay_qr_code.setImageBitmap(bitmap);
            }
        });
    }

    /**
     * 查询支付状态
     */
    private void startChecking(String orderId) {
        LogUtils.d("PayQRCodeDialog ---> startChecking");
        // The task goes to the shared pool and no reference to it is kept here.
        ThreadPoolManager.getInstance().addExecuteTask(new PayQRThread(mActivity, orderId));
    }

    @Override
    public void onClick(View v) {

        // The id is looked up by name on each click instead of being cached.
        if (v.getId() == JJUtils.getIDResId(mActivity, "xy_iv_pay_qr_back")) {
            XYBaseImpl.getInstance().payNotify(203, "支付失败");
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Because the dialog is not cancelable, the back key and outside taps do nothing, so it
        // closes through the back image, which also reports the failure code.
        setCancelable(false);
        // initView must run first, because initData uses the views it finds.
        initView();
        initData();
    }
}
