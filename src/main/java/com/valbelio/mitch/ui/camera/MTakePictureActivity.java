/*
 * Full-screen camera screen that opens a hardware camera in onResume, releases it in onPause, and
 * shows its preview on a SurfaceView once the surface exists. The user can switch cameras, cycle
 * flash modes, toggle the shutter sound, zoom with a seek bar and tap to focus. Pressing capture
 * runs autofocus first and, from its callback, takes a picture. The JPEG bytes are decoded,
 * rotated (and mirrored for the front camera), re-encoded at quality 100 and written to the path
 * in the launching intent's MediaStore.EXTRA_OUTPUT, or else to a timestamped file under the
 * public Pictures directory. The activity then returns RESULT_OK with that path, or
 * RESULT_CANCELED on back. All controls share the m_camera field, which the handlers check for
 * null because it is cleared between onPause and onResume and after a failed open.
 */
package com.valbelio.mitch.ui.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.ToggleButton;

import com.valbelio.mitch.camera.R;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MTakePictureActivity extends Activity {
    // 前置摄像机
    public final static int c_iCamera_front = Camera.CameraInfo.CAMERA_FACING_FRONT;
    // 后置摄像机
    public final static int c_iCamera_back = Camera.CameraInfo.CAMERA_FACING_BACK;
    // 图片保存目录
    public final static String c_strOutputDir = "Custom";
    // 预览视图
    private SurfaceView m_surfacePreview = null;
    // 声音按钮
    private ToggleButton m_buttonSound = null;
    // 摄像机转换按钮
    private ImageButton m_buttonCamera = null;
    // 闪光灯按钮
    private MStateButton m_buttonFlash = null;
    // 缩放进度条
    private SeekBar m_seekbarFocus = null;
    // 拍照按钮
    private ImageButton m_buttonCapture = null;

    // 请求的预览旋转角度
    private int m_iDisplayOrientation = 90;
    // 请求拍摄照片格式
    private Integer m_iRequestPictureFormat = null;
    // 请求的拍照尺寸
    private boolean m_bRequestPictureSize = false;
    // 请求的预览尺寸
    private boolean m_bRequestPreviewSize = false;
    // 请求预览的帧率
    private boolean m_bRequestPreviewFPS = false;


    // 请求的预览宽度
    private int m_iWidthRequestPreview = 0;
    // 请求的预览高度
    private int m_iHeightRequestPreview = 0;

    // 请求的拍摄照片宽度
    private int m_iWidthRequestPicture = 0;
    // 请求的拍摄照片高度
    private int m_iHeightRequestPicture = 0;


    // 请求的预览最小帧率
    private int m_iMinRequestPreviewFPS = 4;
    // 请求的预览最大帧率
    private int m_iMaxRequestPreviewFPS = 10;

    // 输出的文件
    private String m_strOutput = null;

    // 声明相机
    private Camera m_camera = null;
    // 最大缩放值
    private int m_iMaxZoom = 0;
    // 获得摄像机数目
    private int m_iCameraNumber = 0;
    // 当前是否开启拍照声音
    private boolean m_bCurrentSound = false;
    // 当前摄像机索引
    private int m_iCurrentCamera = c_iCamera_back;
    // 当前缩放比例
    private int m_iCurrentZoom = 0;
    // 闪光灯列表
    private List<String> m_listFlashMode = null;
    // 闪光灯模式下标列表(和上面的flash一一对应)
    private int[] m_arrayFlashMode = null;
    // 闪光灯图标列表(和上面的flash一一对应)
    private int[] m_arrayFlashDrawable = null;
    // 当前闪光灯模式下标(和上面的flash一一对应)
    private int m_iCurrentFlashMode = 0;


    /**
     * Sets up the window and views, reads the optional output path and the screen size, and wires
     * each control to its handler; the camera itself is opened only in onResume, so these
     * listeners may fire while m_camera is still null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // Must run before setContentView, since window features cannot be requested once content
        // has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.layout_activity_take_picture);

        m_surfacePreview = (SurfaceView) findViewById(R.id.surfaceViewPreview);
        m_buttonSound = (ToggleButton) findViewById(R.id.button_sound);
        m_buttonCamera = (ImageButton) findViewById(R.id.button_camera);
        m_buttonFlash = (MStateButton) findViewById(R.id.button_flash);
        m_seekbarFocus = (SeekBar) findViewById(R.id.seekbar_focus);
        m_buttonCapture = (ImageButton) findViewById(R.id.button_capture);

        Intent intent = getIntent();
        // When the caller passed an EXTRA_OUTPUT Uri, only its path part is kept and later used as
        // a plain file path; with no extra, m_strOutput stays null and a timestamped file name is
        // generated at save time.
        Uri uri = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if(uri != null){
            m_strOutput = uri.getPath();
        }

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);

        // The screen size becomes the requested preview size, but openCamera applies it only when
        // m_bRequestPreviewSize is true and the exact width-by-height pair is in the supported
        // list.
        m_iHeightRequestPreview = displayMetrics.heightPixels;
        m_iWidthRequestPreview = displayMetrics.widthPixels;

        // 获得摄像机数目
        m_iCameraNumber = Camera.getNumberOfCameras();
        // With no camera the screen cancels itself and returns before any listener is attached;
        // with one camera the switch button is hidden because changeCamera would wrap back to the
        // same index; a negative count is treated like zero.
        switch(m_iCameraNumber){
            case 0:
                // 未找到摄像机, 退出程序
                onBackPressed();
                return;
            case 1:
                // 只有一个摄像机, 隐藏摄像机转换按钮
                m_buttonCamera.setVisibility(View.GONE);
                break;
            default:
                if(m_iCameraNumber < 0){
                    onBackPressed();
                    return;
                }
                // 默认显示摄像机转换按钮
                m_buttonCamera.setVisibility(View.VISIBLE);
                break;
        }

        // 设置Callback
        SurfaceHolder holder = m_surfacePreview.getHolder();
        // 设置渲染方式, 虽然默认是这个, 但是为了保险, 在这里再设置一遍
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // 设置屏幕一直点亮
        holder.setKeepScreenOn(true);

        // The callback starts and stops the preview as the surface is created, resized and
        // destroyed, which is what binds the opened camera to this view.
        holder.addCallback(new Callback4SurfaceHolder());


        // 绑定预览 -- 点击获得焦点
        m_surfacePreview.setOnTouchListener(new OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event){
                // Returning false leaves the event unconsumed; touch4Focus reacts only to
                // ACTION_DOWN anyway.
                touch4Focus(event);
                return false;
            }
        });

        // 绑定切换声音
        m_buttonSound.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v){
                setSound();
            }
        });

        // 绑定切换摄像机
        m_buttonCamera.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v){
                changeCamera();
            }
        });

        // 绑定切换闪光灯模式
        m_buttonFlash.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v){
                setFlash();
            }
        });

        // 绑定拍照
        m_buttonCapture.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v){
                takePicture();
            }
        });

        // 绑定焦距
        m_seekbarFocus.setOnSeekBarChangeListener(new OnSeekBarChangeListener(){
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser){
                // Fires for programmatic changes too, such as setProgress in openCamera, and the
                // progress is passed straight through as the zoom index, within the 0..max range
                // taken from getMaxZoom.
                setZoom(progress);
            }


            @Override
            public void onStartTrackingTouch(SeekBar seekBar){

            }


            @Override
            public void onStopTrackingTouch(SeekBar seekBar){

            }
        });
    }


    @Override
    protected void onResume(){
        super.onResume();

        // 在第一次新开界面和屏幕灭了之后再解亮的时候调用这个

        // 打开摄像机
        if(!openCamera()){
            // A failed open leaves nothing to show, so the screen closes; no result is set here,
            // which the caller receives as RESULT_CANCELED.
            finish();
        }
    }


    /**
     * Releasing the camera before super.onPause lets other apps open it while this screen is
     * hidden; onResume reopens it and reapplies every setting from scratch.
     */
    @Override
    protected void onPause(){
        // 在屏幕灭的时候调用这个

        // 关闭摄像机
        closeCamera();

        super.onPause();
    }


    /**
     * Does not call super, so the views' state is not saved; after recreation the camera state is
     * rebuilt by onResume.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState){
        // 不保存状态
    }


    @Override
    public void onBackPressed(){
        // Sets RESULT_CANCELED explicitly before the default back handling finishes the activity;
        // onCreate also calls this to leave when there is no camera.
        setResult(Activity.RESULT_CANCELED);

        super.onBackPressed();
    }


    /**
     * 打开摄像机
     */
    protected synchronized boolean openCamera(){
        // Opens the camera at index m_iCurrentCamera, edits one Parameters copy and commits it in
        // a single setParameters call at the end. Any exception, including the one thrown for a
        // null camera, releases the camera and yields false. Synchronized with closeCamera so the
        // two do not interleave on m_camera.
        boolean bResult = true;

        try{
            // 打开摄像机
            m_camera = Camera.open(m_iCurrentCamera);
            if(m_camera == null){
                throw new Exception("1");
            }


            // 获得支持的参数
            Camera.Parameters parameters = m_camera.getParameters();


            // 设置预览大小
            List<Camera.Size> listSize_Preview = parameters.getSupportedPreviewSizes();
            // The requested size is compared by Camera.Size equality, so only an exact width and
            // height match is applied; otherwise the camera keeps its default preview size.
            if((listSize_Preview != null) && (m_bRequestPreviewSize)){
                // Camera.Size is an inner class, so it has to be created through the camera
                // instance.
                Camera.Size sizeRequest = m_camera.new Size(m_iWidthRequestPreview, m_iHeightRequestPreview);
                if(listSize_Preview.contains(sizeRequest)){
                    // 设置预览尺寸
                    parameters.setPreviewSize(m_iWidthRequestPreview, m_iHeightRequestPreview);
                }
            }


            // 设置拍照照片格式
            List<Integer> listFormat = parameters.getSupportedPictureFormats();
            // A null format request leaves the camera's default picture format unchanged.
            if((listFormat != null) && (m_iRequestPictureFormat != null)){
                if(listFormat.contains(m_iRequestPictureFormat)){
                    parameters.setPictureFormat(m_iRequestPictureFormat);
                }
            }

            // 设置拍照尺寸
            List<Camera.Size> listSize_Picture = parameters.getSupportedPictureSizes();
            if((listSize_Picture != null) && (m_bRequestPictureSize)){
                Camera.Size sizeRequest = m_camera.new Size(m_iWidthRequestPicture, m_iHeightRequestPicture);
                if(listSize_Picture.contains(sizeRequest)){
                    parameters.setPictureSize(m_iWidthRequestPicture, m_iHeightRequestPicture);
                }
            }

            // 设置声音
            m_bCurrentSound = false;
            // The shutter sound starts off on each open; enableShutterSound exists only from API
            // 17, so on older devices the sound toggle is hidden instead.
            if(Build.VERSION.SDK_INT >= 17){
                // 设置摄像机拍照声音
                m_camera.enableShutterSound(m_bCurrentSound);
                m_buttonSound.setChecked(m_bCurrentSound);
                m_buttonSound.setVisibility(View.VISIBLE);
            } else{
                m_buttonSound.setVisibility(View.GONE);
            }


            // 获取对焦模式
            List<String> listFocus = parameters.getSupportedFocusModes();

            // 获取闪光灯模式
            List<String> listFlash = parameters.getSupportedFlashModes();

            // No flash support resets all flash state and hides the button, so setFlash later
            // returns early on the null list.
            if((listFlash == null) || (listFlash.isEmpty())){
                m_listFlashMode = null;
                m_arrayFlashMode = null;
                m_arrayFlashDrawable = null;
                m_iCurrentFlashMode = 0;
                m_buttonFlash.setVisibility(View.GONE);
            } else{
                // -- 从从支持的闪光灯模式中,过滤和转换
                m_listFlashMode = new ArrayList<String>();
                // Only auto, on and off are kept, in the order the camera reports them; red-eye,
                // torch and any other mode fall through and are dropped.
                for(String strFlashMode : listFlash){
                    switch(strFlashMode){
                        case Camera.Parameters.FLASH_MODE_AUTO:    // 自动
                        case Camera.Parameters.FLASH_MODE_ON:    // 开启
                        case Camera.Parameters.FLASH_MODE_OFF:    // 关闭
                            m_listFlashMode.add(strFlashMode);
                            break;
                        case Camera.Parameters.FLASH_MODE_RED_EYE:    // 防红眼
                        case Camera.Parameters.FLASH_MODE_TORCH:    // 手电筒
                        default:
                    }
                }

                int iLength = m_listFlashMode.size();
                m_arrayFlashMode = new int[iLength];
                m_arrayFlashDrawable = new int[iLength];
                // Each kept mode gets its own position as its state id and a matching icon, so
                // m_listFlashMode, m_arrayFlashMode and m_arrayFlashDrawable stay parallel by
                // index; for example, a filtered list of off and auto gives ids 0 and 1 with the
                // disable and auto icons.
                for(int iIndex = 0; iIndex < iLength; iIndex++){
                    int iFlash = iIndex;
                    int iFlashDrawableResource = 0;


                    String iFlashMode = m_listFlashMode.get(iIndex);
                    switch(iFlashMode){
                        case Camera.Parameters.FLASH_MODE_AUTO:
                            iFlashDrawableResource = R.drawable.ic_camera_flash_auto;
                            break;
                        case Camera.Parameters.FLASH_MODE_ON:
                            iFlashDrawableResource = R.drawable.ic_camera_flash_enable;
                            break;
                        case Camera.Parameters.FLASH_MODE_OFF:
                            iFlashDrawableResource = R.drawable.ic_camera_flash_disable;
                            break;
                        case Camera.Parameters.FLASH_MODE_RED_EYE:    // 防红眼
                        case Camera.Parameters.FLASH_MODE_TORCH:    // 手电筒
                        default:
                            // unsupport
                            continue;
                    }
                    m_arrayFlashMode[iIndex] = iFlash;
                    m_arrayFlashDrawable[iIndex] = iFlashDrawableResource;
                }

                // 过滤后没有可用的闪光灯模式时隐藏闪光灯按钮
                if((m_listFlashMode == null) || m_listFlashMode.isEmpty()){
                    m_listFlashMode = null;
                    m_arrayFlashMode = null;
                    m_arrayFlashDrawable = null;
                    m_iCurrentFlashMode = 0;
                    m_buttonFlash.setVisibility(View.GONE);
                } else{
                    // 设置默认闪光灯
                    m_iCurrentFlashMode = 0;

                    // 执行闪光灯按钮设置
                    m_buttonFlash.init(m_arrayFlashMode, m_arrayFlashDrawable, m_iCurrentFlashMode);
                    // The first kept mode becomes both the button's start state and the flash mode
                    // written with the other parameters.
                    m_buttonFlash.setVisibility(View.VISIBLE);

                    // 设置闪光灯模式
                    parameters.setFlashMode(m_listFlashMode.get(m_iCurrentFlashMode));
                }
            }


            // 缩放
            boolean bZoom = parameters.isZoomSupported();
            // When zoom is supported it restarts at 0 on each open or camera switch, and the seek
            // bar range is set to 0..getMaxZoom so its progress is a valid zoom index.
            if(bZoom){
                // 设置默认缩放系数
                m_iCurrentZoom = 0;
                parameters.setZoom(m_iCurrentZoom);
                // 获得最大缩放系数
                m_iMaxZoom = parameters.getMaxZoom();
                m_seekbarFocus.setVisibility(View.VISIBLE);
                m_seekbarFocus.setMax(m_iMaxZoom);
                m_seekbarFocus.setProgress(m_iCurrentZoom);
            } else{
                m_seekbarFocus.setVisibility(View.GONE);
            }

            // Nothing above takes effect until this call. The preview is rotated by the fixed 90
            // degrees, the same value later used to rotate the saved picture.
            m_camera.setParameters(parameters);
            m_camera.setDisplayOrientation(m_iDisplayOrientation);
        } catch(Exception ex){
            // A failure at any step, including setParameters rejecting a value, closes the camera
            // so that m_camera is null for the callers' guards.
            ex.printStackTrace();

            // 关闭摄像机
            closeCamera();

            bResult = false;
        }

        return bResult;
    }


    /**
     * 关闭摄像机
     */
    protected synchronized void closeCamera(){
        // Returns at once when no camera is held, so repeated calls do nothing; clearing m_camera
        // after release is what the other methods check to know the camera is gone.
        if(m_camera == null){
            return;
        }
        m_camera.stopPreview();
        m_camera.release();

        m_camera = null;
    }


    /**
     * 开始预览
     */
    protected void startPreview(SurfaceHolder holder){
        // Returns without effect unless both a surface and an open camera exist. Errors from
        // binding or starting are only printed, leaving the preview stopped.
        if(holder == null){
            return;
        }
        if(m_camera == null){
            return;
        }
        try{
            // 设置预览绑定
            m_camera.setPreviewDisplay(holder);

            // 开始预览
            m_camera.startPreview();
        } catch(Exception ex){
            ex.printStackTrace();
        }
    }


    /**
     * 停止预览
     */
    protected void stopPreview(){
        // Stops only the preview; the camera stays open until closeCamera releases it.
        if(m_camera == null){
            return;
        }

        m_camera.stopPreview();
    }


    /**
     * 设置声音
     */
    protected void setSound(){
        // Toggles from m_bCurrentSound and commits the new state only when enableShutterSound
        // reports success, so a refused change keeps the old state.
        if(m_camera == null){
            return;
        }
        if(Build.VERSION.SDK_INT < 17){
            return;
        }
        boolean bNextSound = !m_bCurrentSound;
        boolean bResult = m_camera.enableShutterSound(bNextSound);
        if(bResult){
            m_bCurrentSound = bNextSound;
        }
    }


    /**
     * 设置闪光灯
     */
    protected void setFlash(){
        if(m_camera == null){
            return;
        }
        int iFlashCount = 0;
        if(m_listFlashMode == null){
            return;
        }
        iFlashCount = m_listFlashMode.size();
        if(iFlashCount == 0){
            return;
        }

        Camera.Parameters parameters = m_camera.getParameters();
        if(parameters == null){
            return;
        }

        // Each press advances to the next kept mode and wraps; with three modes, index 2 goes to
        // (2 + 1) % 3 = 0.
        try{
            // 重新设置闪光灯
            m_iCurrentFlashMode = (m_iCurrentFlashMode + 1) % iFlashCount;
            String strFlashMode = m_listFlashMode.get(m_iCurrentFlashMode);

            parameters.setFlashMode(strFlashMode);
            m_camera.setParameters(parameters);

            // The button gets the new index so its icon matches the flash mode just written to the
            // camera.
            m_buttonFlash.setState(m_iCurrentFlashMode);
        } catch(Exception ex){
            ex.printStackTrace();
        }
    }


    /**
     * 设置缩放系数(焦距)
     */
    protected void setZoom(int iZoom){
        // The value is not range-checked here; it relies on the seek bar's maximum having been set
        // from getMaxZoom in openCamera.
        if(m_camera == null){
            return;
        }
        Camera.Parameters parameters = m_camera.getParameters();
        if(parameters == null){
            return;
        }
        m_iCurrentZoom = iZoom;
        parameters.setZoom(iZoom);
        m_camera.setParameters(parameters);
    }


    /**
     * 切换摄像机
     */
    protected void changeCamera(){
        // Order matters: the old camera must be stopped and released before another can be opened.
        // The index wraps modulo the camera count, so with two cameras it alternates 0, 1, 0. The
        // result of openCamera is not checked; if it fails, m_camera is null and startPreview
        // returns without effect.
        stopPreview();
        closeCamera();
        m_iCurrentCamera = (m_iCurrentCamera + 1) % m_iCameraNumber;
        openCamera();
        if(m_surfacePreview == null){
            return;
        }
        SurfaceHolder holder = m_surfacePreview.getHolder();
        if(holder == null){
            return;
        }
        startPreview(holder);
    }


    /**
     * 根据屏幕方向旋转拍摄完成的照片
     *
     * @param bytes                 原始Byte数组
     * @param iDisplayOrientation   屏幕方向
     * @param bIsFront              是否前置摄像机
     * @return {@link Bitmap}
     */
    private Bitmap rotateBitmapByScreenOritation(byte[] bytes, int iDisplayOrientation, boolean bIsFront){
        // Decodes the JPEG, builds one matrix of rotation plus, for the front camera, a vertical
        // flip, and applies it in a single createBitmap; the decoded bitmap is recycled in
        // finally. Any exception, such as bytes that do not decode, is printed and null is
        // returned.
        Bitmap bmp = null;
        Bitmap returnBm = null;
        try{
            bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

            // 根据图片的Bit旋转像素
            Matrix matrix = new Matrix();

            // 根据屏幕方向旋转
            if((iDisplayOrientation > 315) || (iDisplayOrientation < 45)){
                // Orientation is sorted into four ranges around 0, 90, 180 and 270; the range
                // around 0 uses the same angles as the one around 90, and the range around 270
                // applies no rotation.
                float fAngle = bIsFront ? 270 : 90;
                // 旋转
                matrix.preRotate(fAngle);
            } else if((iDisplayOrientation >= 45) && (iDisplayOrientation < 135)){
                // With the fixed m_iDisplayOrientation of 90 this branch is taken: the back
                // camera's image turns 90 degrees and the front camera's 270.
                float fAngle = bIsFront ? 270 : 90;
                // 旋转
                matrix.preRotate(fAngle);
            } else if((iDisplayOrientation >= 135) && (iDisplayOrientation < 225)){
                float fAngle = bIsFront ? 90 : 270;
                // 旋转
                matrix.preRotate(fAngle);
            } else if((iDisplayOrientation >= 225) && (iDisplayOrientation < 315)){
                float fAngle = 0;
                // 旋转
                matrix.preRotate(fAngle);
            }

            // 前置摄像机按对称轴翻转
            if(bIsFront){
                // preScale puts the flip before the rotation when points are mapped, so the image
                // is flipped along its own vertical axis before it is rotated.
                matrix.preScale(1, -1);
            }


            // 创建新的图片
            returnBm = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, false);
        } catch(Exception ex){
            ex.printStackTrace();
        } finally{
            if((bmp != null) && (!bmp.isRecycled())){
                bmp.recycle();
            }
        }
        return returnBm;
    }


    /**
     * 翻转图片
     *
     * @param bmp 原{@link Bitmap}
     * @return 翻转后的{@link Bitmap}
     */
    private Bitmap convertBmp(Bitmap bmp){
        // Mirrors the bitmap left to right and recycles the input, so callers must use only the
        // returned bitmap; on failure null is returned and the input is still recycled.
        Bitmap convertBmp = null;
        try{
            int w = bmp.getWidth();
            int h = bmp.getHeight();

            Matrix matrix = new Matrix();
            matrix.postScale(-1, 1); // 镜像水平翻转

            convertBmp = Bitmap.createBitmap(bmp, 0, 0, w, h, matrix, true);

        } catch(Exception ex){
            ex.printStackTrace();
        } finally{
            if((bmp != null) && (!bmp.isRecycled())){
                bmp.recycle();
                bmp = null;
            }
        }

        return convertBmp;
    }


    /**
     * 触摸对焦
     *
     * @param event {@link MotionEvent}
     */
    @SuppressWarnings("deprecation")
    public void touch4Focus(MotionEvent event){
        // Maps a 400-by-400 pixel square centred on the touch point into the camera's -1000..1000
        // area space, sets it as focus and metering area where supported, then runs one autofocus
        // pass.
        if(m_camera == null){
            return;
        }

        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:
                break;

            default:
                // 其他动作不对焦
                return;
        }

        float fX = event.getX();
        float fY = event.getY();
        int iTouchWidth = 200;
        int iTouchHeight = 200;
        // 定义对焦的大小区域
        Rect rect = new Rect((int) fX - iTouchWidth, (int) fY - iTouchHeight, (int) fX + iTouchWidth, (int) fY + iTouchHeight);
        // Multiplying by 2000 before dividing keeps precision in integer arithmetic; division
        // truncates toward zero, so a left edge of -200 on a 1080 width becomes -370.
        int iLeft2000 = rect.left * 2000 / m_surfacePreview.getWidth();
        int iTop2000 = rect.top * 2000 / m_surfacePreview.getHeight();
        int iRight2000 = rect.right * 2000 / m_surfacePreview.getWidth();
        int iBottom2000 = rect.bottom * 2000 / m_surfacePreview.getHeight();

        // 映射到摄像机坐标系(-1000, 1000)
        Rect focusedRect = new Rect(Math.max(iLeft2000 - 1000, -1000), Math.max(iTop2000 - 1000, -1000), Math.min(iRight2000 - 1000, 1000), Math.min(iBottom2000 - 1000, 1000));

        // 旋转90度后的区域(未使用)
        Rect meteringRect = new Rect(focusedRect.top, -focusedRect.right, focusedRect.bottom, -focusedRect.left);

        // The clamping above keeps a square near the edge inside the valid range; a touch at (0,
        // 0) gives a left edge of -370 - 1000 = -1370, clamped to -1000.
        try{
            List<Camera.Area> listArea = new ArrayList<Camera.Area>();
            // Weight 1000 is the maximum area weight; the same single area is used for focus and
            // metering, each set only when the device supports at least one such area.
            listArea.add(new Camera.Area(focusedRect, 1000));
            Camera.Parameters parameters = m_camera.getParameters();
            if(parameters.getMaxNumFocusAreas() > 0){
                parameters.setFocusAreas(listArea);
            }
            if(parameters.getMaxNumMeteringAreas() > 0){
                parameters.setMeteringAreas(listArea);
            }
            m_camera.setParameters(parameters);

            // 对焦
            m_camera.cancelAutoFocus();
            // Cancelling first stops any focus pass still running, for example from a quick second
            // tap, so this autoFocus is the one that reports; the callback cancels again to
            // release the focus lock.
            m_camera.autoFocus(new Camera.AutoFocusCallback(){
                @Override
                public void onAutoFocus(boolean success, Camera camera){
                    if(camera == null){
                        return;
                    }
                    camera.cancelAutoFocus();
                }
            });
        } catch(Exception ex){
            ex.printStackTrace();
        }
    }


    /**
     * 拍照，携带自动对焦
     */
    protected void takePicture(){
        // The picture is taken only from the autofocus callback, whatever its success flag, so a
        // failed focus still takes the picture. Exceptions thrown at once are printed and nothing
        // is retried.
        if(m_camera == null){
            return;
        }

        try{
            // 自动对焦后，拍摄照片
            m_camera.cancelAutoFocus();
            m_camera.autoFocus(new Camera.AutoFocusCallback(){
                @Override
                public void onAutoFocus(boolean success, Camera camera){
                    if(camera == null){
                        return;
                    }

                    try{
                        // 对焦
                        camera.cancelAutoFocus();
                        // The shutter, raw and JPEG callbacks forward to onShutter,
                        // onPictureTakenRaw and onPictureTakenJpeg.
                        camera.takePicture(new ShutterCallback4TakePicture(), new RawCallback4TakePicture(), new JpegCallback4TakePicture());
                    } catch(Exception ex){
                        ex.printStackTrace();
                    }
                }
            });
        } catch(Exception ex){
            ex.printStackTrace();
        }

    }


    protected void onShutter(){
        if(m_camera == null){
            return;
        }

        // The camera's own shutter sound is switched off on open and toggled in setSound; here a
        // key-click effect is also played while sound is on.
        if(m_bCurrentSound){
            // 开启声音时，播放拍照声音
            AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            audioManager.playSoundEffect(AudioManager.FLAG_PLAY_SOUND | AudioManager.FX_KEY_CLICK);
        }
    }


    /**
     * Left empty; saving happens in the JPEG callback.
     */
    protected void onPictureTakenRaw(byte[] data, Camera camera){
    }


    protected void onPictureTakenJpeg(byte[] data, Camera camera){
        // Writes the picture and finishes with RESULT_OK; on any failure it returns or prints the
        // error, and the activity stays open with no result set.
        if(data == null){
            return;
        }

        File file = null;
        // With no caller path, the file goes into a Custom folder under the public Pictures
        // directory, named IMG_ plus the current time in yyyyMMdd_HHmmss form and .jpg; if the
        // folder is missing and cannot be created, the picture is dropped. The generated path is
        // kept in m_strOutput and becomes the result data.
        if((m_strOutput == null) || (m_strOutput.isEmpty())){
            // 生成保存目录
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), c_strOutputDir);
            if(!dir.exists()){
                // 尝试创建
                if(!dir.mkdirs()){
                    return;
                }
            }

            String strDir = dir.getPath();
            // 生成文件名 -- 按日期
            Date currentDate = new Date();
            SimpleDateFormat dateformat = new SimpleDateFormat("yyyyMMdd_HHmmss");
            String strCurrentDate = dateformat.format(currentDate);

            m_strOutput = strDir + File.separator + "IMG_" + strCurrentDate + ".jpg";
            file = new File(m_strOutput);
        } else{
            file = new File(m_strOutput);
        }

        Bitmap bmpBitMap = null;
        try{
            // 根据屏幕方向旋转照片
            bmpBitMap = rotateBitmapByScreenOritation(data, m_iDisplayOrientation, (m_iCurrentCamera == c_iCamera_front));
            // 根据对称轴翻转照片
            if(m_iCurrentCamera == c_iCamera_front){
                bmpBitMap = convertBmp(bmpBitMap);
            }

            // 写入文件
            FileOutputStream fos = new FileOutputStream(file);
            // Re-encodes at quality 100, so the saved file is a new JPEG rather than the camera's
            // own bytes.
            bmpBitMap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();

            Intent intent = new Intent();
            // The result carries the file path parsed as a Uri; the finally block still runs after
            // finish and return.
            intent.setData(Uri.parse(m_strOutput));
            setResult(RESULT_OK, intent);

            finish();
            return;
        } catch(Exception ex){
            ex.printStackTrace();
        } finally{
            // Runs on success and failure alike, freeing the final bitmap; the intermediate
            // bitmaps were already recycled inside rotateBitmapByScreenOritation and convertBmp.
            if(bmpBitMap != null){
                bmpBitMap.recycle();
                bmpBitMap = null;
            }
        }
    }


    /**
     * 预览界面回调句柄
     */
    private class Callback4SurfaceHolder implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder holder){
            startPreview(holder);
        }


        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height){
            // 这个方法会在surfaceCreated执行之后执行
            stopPreview();
            // surfaceChanged follows surfaceCreated, so the preview is started and then restarted;
            // stopping first lets setPreviewDisplay rebind to the resized surface.
            startPreview(holder);
        }


        @Override
        public void surfaceDestroyed(SurfaceHolder holder){
            // Only the preview stops when the surface goes away; the camera stays open until
            // onPause.
            stopPreview();
        }
    }

    /**
     * 拍照快门回调, 执行了这句, <code>onShutter():void</code> 才能触发
     */
    private class ShutterCallback4TakePicture implements Camera.ShutterCallback {
        @Override
        public void onShutter(){
            // Named through the outer instance because this inner method has the same name.
            MTakePictureActivity.this.onShutter();
        }
    }

    /**
     * 原始比特流回调
     */
    private class RawCallback4TakePicture implements Camera.PictureCallback {
        @Override
        public void onPictureTaken(byte[] data, Camera camera){
            MTakePictureActivity.this.onPictureTakenRaw(data, camera);
        }
    }

    /**
     * JPG字节流回调
     */
    private class JpegCallback4TakePicture implements Camera.PictureCallback {
        @Override
        public void onPictureTaken(byte[] data, Camera camera){
            MTakePictureActivity.this.onPictureTakenJpeg(data, camera);
        }
    }
}
