/*
 * Shows one prize at a time from the local SQLite database. onCreate picks the lowest-id prize
 * whose prize_user row has is_success=1, del=0 and is_show=0, and fills a custom dialog with its
 * text and image; it finishes at once when no such prize exists. Closing the dialog marks that
 * prize shown and starts a fresh instance if another one is pending, so prizes appear one after
 * another. onDestroy then calls inet.SetSynchPrize and Utility.StartLoadSettings and closes the
 * database.
 */
package net.quavilin.calories;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.Helper.Obj.LocalWeight;
import net.quavilin.calories.Helper.SC;
import net.quavilin.calories.db.DB_local;
import net.quavilin.calories.db.DatabaseManager;
import net.quavilin.calories.utils.Utility;

public class Activity_prize  extends Activity {
	Context ctx;
	/**
	 * Drawable id looked up by the name stored in img_activ; getIdentifier yields 0 when no
	 * drawable has that name.
	 */
	int id_res_img;
	int id;
	ImageView imViewAndroid, image;

	int gwidth=0;
	SQLiteDatabase sqdb;
	public void onDestroy() {
		super.onDestroy();
		Log.d("TAG", "Activity_prize onDestroy");
		
		// This call takes sqdb, so it has to stay above closeDatabase.
		inet.SetSynchPrize(sqdb);
		Utility.StartLoadSettings(ctx);
		DatabaseManager.getInstance().closeDatabase();
	}	
	
	protected void onCreate(Bundle savedInstanceState) {  		
		super.onCreate(savedInstanceState);
		ctx=this;
		DatabaseManager.initializeInstance(new DB_local(ctx.getApplicationContext()));
		sqdb=DatabaseManager.getInstance().openDatabase();
		String sprize="";
		// Ordering by p._id with limit 1 picks the lowest pending id: with prizes 4 and 9 pending,
		// this screen shows 4, and 9 follows through setNext.
		String ssql="select p.* from prize p    inner join (select * from prize_user where del=0 and is_success=1 and is_show=0) as f on  p._id=f.id_prize   order by p._id limit 1";
		Cursor cursor = sqdb.rawQuery(ssql, null);
		if (cursor.moveToFirst()) {
			id=cursor.getInt(cursor.getColumnIndex("_id"));
			String rsimg=cursor.getString(cursor.getColumnIndex("img_activ"));
			sprize=cursor.getString(cursor.getColumnIndex("pod_prize"));
			int tip=cursor.getInt(cursor.getColumnIndex("tip"));
			int dop=cursor.getInt(cursor.getColumnIndex("dop_int"));
			
			
			// Type 2 passes dop_int to LC.getLocalWeightKG, and the text from
			// getStringByTypeWeight fills the pattern's placeholder.
			if (tip==2){
				LocalWeight lw=LC.getLocalWeightKG(dop);
				Utils.Logd("TAG","spod_prize="+sprize);
				
				sprize=String.format(sprize, lw.getStringByTypeWeight());
			}

			// Type 7 fills the pattern with the raw integer: a pod_prize containing %d with
			// dop_int 30 shows 30 in its place. Other types keep pod_prize as stored.
			if (tip==7){
				sprize=String.format(sprize, dop);				
			}			

			id_res_img=ctx.getResources().getIdentifier(rsimg, "drawable", ctx.getPackageName());
			
		}
		else {
			// finish() only schedules closing, so return here without building the dialog.
			finish();
			cursor.close();
			return;
		}
		cursor.close();	


  
        final Dialog dialog = new Dialog(ctx);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.prize);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));


		TextView sstitle=(TextView) dialog.findViewById(R.id.tv_title);
		sstitle.setText(sprize);
		sstitle.setShadowLayer(10, 0, 0, 0xffff0000);


        imViewAndroid = (ImageView) dialog.findViewById(R.id.iVprize);

       

        image = (ImageView) dialog.findViewById(R.id.image);   
        image.setImageDrawable(LC.getDrawable("cal_window_prize_01", R.drawable.cal_window_prize_01));	

        // Because the task is posted, the image is set later on the UI thread, after the rest of
        // onCreate, including dialog.show(), has run.
        imViewAndroid.post(new Runnable() {   

            @Override             
            public void run() {                  
            	imViewAndroid.setImageResource(id_res_img);
            }             
        });        
        
         
        
		// Cancelling the dialog, for example with Back, also marks the prize shown before
		// finishing, so it is not offered again.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {		  
			 @Override
			 public void onCancel(DialogInterface dialog) {
				 show_prize();
				 finish();
				 return;
			 }
		});        
     
        
        
		Button bclose = (Button) dialog.findViewById(R.id.bclose);
		bclose.setOnClickListener(new android.view.View.OnClickListener() {

			public void onClick(View arg0) {
				show_prize();
				dialog.dismiss();
				finish();
				return;
			}
		});			
		dialog.show(); 
		

	}
	/**
	 * Runs after show_prize has set is_show=1 on the current row, so the same query now finds the
	 * next pending prize or nothing. Starting from the application context needs NEW_TASK; with
	 * CLEAR_TASK and NO_HISTORY, the new instance gets a fresh task and leaves no back-stack
	 * entry.
	 */
	void setNext(){
		String ssql="select p.* from prize p   inner join (select * from prize_user where del=0 and is_success=1 and is_show=0) as f on  p._id=f.id_prize   order by p._id limit 1";
		Cursor cursor = sqdb.rawQuery(ssql, null);
		if (cursor.moveToFirst()) {
			Intent intent = new Intent(getApplication(), Activity_prize.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY|Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_MULTIPLE_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
			getApplicationContext().startActivity(intent);				
		} 
		cursor.close();	
		
	}
	/**
	 * The update must come before setNext, or setNext would find this prize again and reopen it;
	 * version_out is reset to 0 in the same statement.
	 */
	void show_prize(){		
		sqdb.execSQL("update prize_user set is_show=1, version_out=0 where id_prize="+id);	
		setNext();
	}



    /**
     * Draws src over a blurred black copy of its alpha mask, painted at alpha 0xAA (170 of 255),
     * on a canvas 96 px wider and taller than src. It then scales the result to a gwidth by gwidth
     * square. Blur radius 15 spreads the shadow beyond src's edges, and offset receives the
     * position where extractAlpha placed the mask.
     */
    public Bitmap  highlightImage(Bitmap src)

    {




        long startMs = System.currentTimeMillis();

        // create new bitmap, which will be painted and becomes result image

        int wbitmap=src.getWidth()+96;
        int hbitmap=src.getHeight()-0;

        int dpx=dpToPx(250);

    	int wimage = (int)getResources().getDimension(R.dimen.prize_imageview_width);
    	
    	Log.d("TAG","width image = "+wimage+"  wbitmap = "+wbitmap +" xScale="+  (float) ((wimage-wbitmap)/2));
    	
    	
    	Matrix matrix = new Matrix();
    	
    	 matrix.postScale((float)2, (float)2);
    	
        Bitmap outBitmap = Bitmap.createBitmap(src.getWidth() + 96, src.getHeight() + 96, Bitmap.Config.ARGB_8888);
        
        final Canvas canvas = new Canvas(outBitmap);
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        Paint paint = new Paint();
        // blur bitmap to get only outer select border
        paint.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL));
        // auxiliary array for the alpha bitmap offset
        int[] offset = new int[2];
        // extract alpha channel from source image and get select borders
        Bitmap InnerBitmap = src.extractAlpha(paint, offset);
        // paint select borders into outBitmap
        paint = new Paint();
        paint.setColor(0xAA000000);
        canvas.drawBitmap(InnerBitmap, offset[0], offset[1], paint);
        InnerBitmap.recycle();
        // paint source image
        canvas.drawBitmap(src, 0, 0, null);

        final long endMs = System.currentTimeMillis();

       Log.i("QuickAdapter", (endMs - startMs)+"");
        
        Log.d("TAG","X IMAGE= "+outBitmap.getWidth()+" X NEW="+getResources().getDimension(R.dimen.prize_imageview_width));

        return  getResizedBitmap(outBitmap,gwidth,gwidth);

    }
    


    /**
     * Each axis is scaled by target over source size: 296 px down to 148 gives 0.5. bm is
     * recycled, so callers must not use it afterwards.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {

        int width = bm.getWidth();

        int height = bm.getHeight();

        float scaleWidth = ((float) newWidth) / width;

        float scaleHeight = ((float) newHeight) / height;



        Matrix matrix = new Matrix();

        matrix.postScale(scaleWidth, scaleHeight);



        Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);

        bm.recycle();

        return resizedBitmap;

    }

    
    /**
     * Uses imViewAndroid's display density, so onCreate must already have set that view; 250 dp at
     * density 2.0 gives 500 px.
     */
    private int dpToPx(int dp) {
        float density = imViewAndroid.getResources().getDisplayMetrics().density;
        return Math.round((float) dp * density);
}

	/**
	 * Same font-scale override as the About screen: fontScale from SC under "FONT_SIZE", default
	 * 1, is written into the shared Resources on every call.
	 */
	public Resources getResources() {
    	Resources res = super.getResources();
        android.content.res.Configuration config = new android.content.res.Configuration(res.getConfiguration());
        config.fontScale = SC.getInstance().loadFloat("FONT_SIZE", 1);
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }
}
