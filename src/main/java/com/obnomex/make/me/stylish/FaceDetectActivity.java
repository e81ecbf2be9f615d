/*
 * Builds a photo-dressing screen where a base portrait sits on a DraggableImageView and the user
 * stacks draggable overlay pictures on it. The overlays are hair, mustaches, beards, hats, goggles
 * and other accessories, picked from six horizontal lists. Six category buttons toggle which list
 * is visible, tracked by static boolean flags of which at most one is true at a time. Overlays are
 * tracked per slot in replaceMap, so picking a second item of a slot replaces the first instead of
 * adding another. Camera and gallery buttons send a new photo through CropRotateActivity and back
 * via onActivityResult, where it is scaled to the screen and replaces the canvas; save writes the
 * rendered view as a JPEG, and undo clears all overlays after confirmation.
 */
package com.obnomex.make.me.stylish;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.obnomex.make.me.stylish.ScalingUtilities.ScalingLogic;
import com.obnomex.make.me.stylish.adapter.BreadAdapter;
import com.obnomex.make.me.stylish.adapter.CapAdapter;
import com.obnomex.make.me.stylish.adapter.GlassicAdapter;
import com.obnomex.make.me.stylish.adapter.HairAdapter;
import com.obnomex.make.me.stylish.adapter.MustacheAdapter;
import com.obnomex.make.me.stylish.adapter.OtherAdapter;
import com.obnomex.make.me.stylish.dragView.DraggableBitmap;
import com.obnomex.make.me.stylish.dragView.DraggableImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.photo.common.MenuActivityHelper;
import com.photo.common.PhotoConstant;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Activity that is its own click listener for all ten buttons; item clicks on the picker lists use
 * anonymous listeners set in onCreate.
 */
public class FaceDetectActivity extends Activity implements View.OnClickListener{

	/**
	 * Canvas holding the base photo as its image bitmap plus the overlay stamps; addOverlayBitmap,
	 * replaceOverlayBitmap and removeAll act on it.
	 */
	private DraggableImageView mImageView;
	private ImageView cameraBtn,galleryBtn,hairBtn,mustachiconBtn,breadiconBtn,capiconBtn,glassiciconBtn,othersiconBtn,saveBtn,undoBtn;

    /**
     * Static so that the static hideLayer can reach these views without an instance; onCreate
     * reassigns them each time it runs.
     */
    private static RelativeLayout horizontalListLayout,frameLayout;
    private static HorizontalListView horizontalHairListView,horizontalMustacheListView,horizontalBreadListView,horizontalCapListView,horizontalGlassicListView,horizontalotherListView;
	/**
	 * Panel state, where true means that category's list is currently shown. onClick keeps at most
	 * one true, and because the flags are static they outlive the activity, which is why onDestroy
	 * resets them.
	 */
	private static Boolean hairSelect = false, mustacheSelect = false,breadSelect = false,capSelect = false,glassicSelect = false,otherSelect = false;
	private HairAdapter hairAdapter;
	private MustacheAdapter mustacheAdapter;
	private BreadAdapter breadAdapter;
	private CapAdapter capAdapter;
	private GlassicAdapter glassicAdapter;
	private OtherAdapter otherAdapter;
	/**
	 * Screen size in pixels, filled by initDisplay and used by createScaledBitmap as the target
	 * box; both stay zero until initDisplay runs.
	 */
	private static int mWidth, mHeight;
	/**
	 * Current base photo, already scaled to the screen; undo restores the canvas to this bitmap.
	 */
	private Bitmap cameraBitmap = null;
	//@formatter:off
	private Integer[] hairArray = {R.drawable.ladyhair_02,R.drawable.ladyhair_06,R.drawable.ladyhair_09,R.drawable.ladyhair_27,R.drawable.ladyhair_28,R.drawable.ladyhair_29,R.drawable.ladyhair_30,R.drawable.ladyhair_31,
			R.drawable.ladyhair_32,R.drawable.ladyhair_33,R.drawable.ladyhair_34,R.drawable.ladyhair_35,R.drawable.ladyhair_36,R.drawable.ladyhair_38,R.drawable.ladyhair_39,
			R.drawable.manhair_01,R.drawable.manhair_02,R.drawable.manhair_03,R.drawable.manhair_04,R.drawable.manhair_05,R.drawable.manhair_06,R.drawable.manhair_07,R.drawable.manhair_08,
			R.drawable.manhair_09,R.drawable.manhair_10,R.drawable.manhair_11,R.drawable.manhair_12,R.drawable.manhair_13,R.drawable.manhair_14,R.drawable.manhair_15};

	/**
	 * Drawable ids for each picker. A list position indexes straight into its array, so each array
	 * must stay in the same order as the one handed to that list's adapter in onCreate.
	 */
	private Integer[] mustacheArray = {R.drawable.mustache_01,R.drawable.mustache_02,R.drawable.mustache_03,R.drawable.mustache_04,R.drawable.mustache_05,R.drawable.mustache_06,R.drawable.mustache_07,R.drawable.mustache_08,R.drawable.mustache_09,R.drawable.mustache_10,
		                              R.drawable.mustache_11,R.drawable.mustache_12,R.drawable.mustache_14,R.drawable.mustache_15,R.drawable.mustache_16,R.drawable.mustache_17,R.drawable.mustache_18,R.drawable.mustache_19,R.drawable.mustache_20,
		                              R.drawable.mustache_21,R.drawable.mustache_22,R.drawable.mustache_23,R.drawable.mustache_24,R.drawable.mustache_25,R.drawable.mustache_26,R.drawable.mustache_27,R.drawable.mustache_28,R.drawable.mustache_29,R.drawable.mustache_30,
                                      R.drawable.mustache_31,R.drawable.mustache_32,R.drawable.mustache_33,R.drawable.mustache_34,R.drawable.mustache_35,R.drawable.mustache_37,R.drawable.mustache_38};

    private Integer[] breadArray = {R.drawable.beard_01,R.drawable.beard_02,R.drawable.beard_03,R.drawable.beard_04,R.drawable.beard_05,R.drawable.beard_06,R.drawable.beard_07,R.drawable.beard_08,R.drawable.beard_09,R.drawable.beard_10,
    		                        R.drawable.beard_11,R.drawable.beard_12,R.drawable.beard_13,R.drawable.beard_14,R.drawable.beard_15,R.drawable.beard_16,R.drawable.beard_17,R.drawable.beard_18,R.drawable.beard_19,R.drawable.beard_20,
    		                        R.drawable.beard_20,R.drawable.beard_21,R.drawable.beard_22,R.drawable.beard_23,R.drawable.beard_24,R.drawable.beard_25,R.drawable.beard_26};
    
    private Integer[] capArray = {R.drawable.hat_15,R.drawable.hat_16,R.drawable.hat_20,R.drawable.hat_22,R.drawable.hat_23,R.drawable.hat_24,R.drawable.hat_25,R.drawable.hat_26,R.drawable.hat_28,R.drawable.hat_29,
    		                        R.drawable.hat_31,R.drawable.hat_32,R.drawable.hat_33,R.drawable.hat_34,R.drawable.hat_35,R.drawable.hat_36,R.drawable.hat_37,R.drawable.hat_38,R.drawable.hat_39,R.drawable.hat_40,
    		                        R.drawable.hat_41,R.drawable.hat_43,R.drawable.hat_44,R.drawable.hat_45,R.drawable.hat_46,R.drawable.hat_47,R.drawable.hat_48};
    
    
    private Integer[] glassicArray = {R.drawable.goggle_01,R.drawable.goggle_02,R.drawable.goggle_03,R.drawable.goggle_04,R.drawable.goggle_05,R.drawable.goggle_06,R.drawable.goggle_07,R.drawable.goggle_08,R.drawable.goggle_09,R.drawable.goggle_10,
    		                        R.drawable.goggle_11,R.drawable.goggle_12,R.drawable.goggle_13,R.drawable.goggle_14,R.drawable.goggle_15,R.drawable.goggle_16,R.drawable.goggle_17,R.drawable.goggle_18,R.drawable.goggle_19,R.drawable.goggle_20,
    		                        R.drawable.goggle_21,R.drawable.goggle_23,R.drawable.goggle_24,R.drawable.goggle_25,R.drawable.goggle_26,R.drawable.goggle_27,R.drawable.goggle_28,R.drawable.goggle_29,R.drawable.goggle_30,R.drawable.goggle_31,
    		                        R.drawable.goggle_32};
    
    
    
    
    /**
     * Positions 0 to 15 are the sixteen bow ties, 16 to 23 the eight cigarettes and 24 onward the
     * necklaces and ties. The click handler for this list splits slots on exactly these bounds, so
     * inserting or removing entries shifts items into a different slot.
     */
    private Integer[] otherArray = {R.drawable.bowtie_01,R.drawable.bowtie_02,R.drawable.bowtie_03,R.drawable.bowtie_04,R.drawable.bowtie_05,R.drawable.bowtie_06,R.drawable.bowtie_07,R.drawable.bowtie_08,R.drawable.bowtie_09,R.drawable.bowtie_10,
    		                        R.drawable.bowtie_11,R.drawable.bowtie_12,R.drawable.bowtie_13,R.drawable.bowtie_14,R.drawable.bowtie_15,R.drawable.bowtie_16,R.drawable.cigarrette_01,R.drawable.cigarrette_02,R.drawable.cigarrette_03,R.drawable.cigarrette_04, 
    		                        R.drawable.cigarrette_05,R.drawable.cigarrette_06,R.drawable.cigarrette_07,R.drawable.cigarrette_08,R.drawable.necklace_02,R.drawable.necklace_03,R.drawable.necklace_04,R.drawable.necklace_05,R.drawable.necklace_06,R.drawable.necklace_07,
    		                        R.drawable.necklace_08,R.drawable.necklace_09,R.drawable.necklace_10,R.drawable.necklace_11,R.drawable.necklace_12,R.drawable.necklace_14,R.drawable.ties_01,R.drawable.ties_02,R.drawable.ties_03,R.drawable.ties_04,
    		                        R.drawable.ties_05,R.drawable.ties_06,R.drawable.ties_07,R.drawable.ties_08,R.drawable.ties_09,R.drawable.ties_10};
	
	//@formatter:on

	private Bitmap hairBitmap = null, accessoryBitmap = null;
	
	/**
	 * Maps an overlay slot number to the value addOverlayBitmap returned for it: 1 hair, 2
	 * mustache, 3 beard, 4 cap, 5 goggles, 6 bow tie, 7 cigarette, 8 necklace or tie. A present
	 * key means that slot already has an overlay, so a new pick replaces it; every reset swaps in
	 * a new empty map.
	 */
	private HashMap<Integer,Integer> replaceMap = new HashMap<Integer,Integer>();
	
	/**
	 * Holds this same instance, set in onCreate.
	 */
	FaceDetectActivity CameraActivity = null;
	/**
	 * Folder name that saveImage appends to either the external storage root or the app's files
	 * directory.
	 */
	private static String newFolder = "/MakeMeStylish";
	/**
	 * Read once when the class loads, not on each save.
	 */
	private static String extStorageDirectory = Environment.getExternalStorageDirectory().toString();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features have to be requested before setContentView adds content, so this call
		// must stay ahead of it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_face_detection);
		CameraActivity = this;
		// The loader is initialised here because onActivityResult uses it to decode the cropped
		// photo.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		
		// Screen size has to be known before the default photo is scaled further down in this
		// method.
		initDisplay();
		// The banner ad is created in code and added to the ad layout; loadAd fetches it
		// asynchronously.
		LinearLayout ad_layout=findViewById(R.id.adlayout);
		// Create an ad.
		AdView adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		ad_layout.addView(adView);

		AdRequest.Builder builder = new AdRequest.Builder();
		AdRequest adRequest = builder.build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
		
		mImageView = findViewById(R.id.canvasImage);
		cameraBtn = findViewById(R.id.cameraBtn);
		galleryBtn = findViewById(R.id.galleryBtn);
		saveBtn = findViewById(R.id.saveBtn);
		undoBtn = findViewById(R.id.undoBtn);
	    
		horizontalListLayout = findViewById(R.id.horizontalListLayout);
		frameLayout = findViewById(R.id.frameLayout);
		
		horizontalHairListView = findViewById(R.id.horizontalHairListView);
		horizontalMustacheListView = findViewById(R.id.horizontalMustacheListView);
		horizontalBreadListView = findViewById(R.id.horizontalBreadListView);
		horizontalCapListView = findViewById(R.id.horizontalCapListView);
		horizontalGlassicListView = findViewById(R.id.horizontalGlassicListView);
		horizontalotherListView = findViewById(R.id.horizontalotherListView);
		
		
		hairBtn = findViewById(R.id.hairBtn);
		mustachiconBtn = findViewById(R.id.mustachiconBtn);
		breadiconBtn = findViewById(R.id.breadiconBtn);
		capiconBtn = findViewById(R.id.capiconBtn);
		glassiciconBtn = findViewById(R.id.glassiciconBtn);
		othersiconBtn = findViewById(R.id.othersiconBtn);
	
	
		// Each adapter receives the same array its list's click handler indexes, so a position in
		// the adapter maps to the same drawable on click.
		hairAdapter = new HairAdapter(this, R.layout.image_adapter, hairArray);
		horizontalHairListView.setAdapter(hairAdapter);
		
		mustacheAdapter = new MustacheAdapter(this, R.layout.mustache_adapter, mustacheArray);
		horizontalMustacheListView.setAdapter(mustacheAdapter);
		
		breadAdapter = new BreadAdapter(this, R.layout.mustache_adapter, breadArray);
		horizontalBreadListView.setAdapter(breadAdapter);
		
		capAdapter = new CapAdapter(this, R.layout.mustache_adapter, capArray);
		horizontalCapListView.setAdapter(capAdapter);
		
		glassicAdapter = new GlassicAdapter(this, R.layout.mustache_adapter, glassicArray);
		horizontalGlassicListView.setAdapter(glassicAdapter);
		
		otherAdapter = new OtherAdapter(this, R.layout.mustache_adapter, otherArray);
		horizontalotherListView.setAdapter(otherAdapter);
		
		hairBtn.setOnClickListener(this);
		mustachiconBtn.setOnClickListener(this);
		breadiconBtn.setOnClickListener(this);
		capiconBtn.setOnClickListener(this);
		glassiciconBtn.setOnClickListener(this);
		othersiconBtn.setOnClickListener(this);
		
		cameraBtn.setOnClickListener(this);
		galleryBtn.setOnClickListener(this);
		undoBtn.setOnClickListener(this);
		saveBtn.setOnClickListener(this);
		
		// Default portrait shown until the user picks a photo, scaled with FIT so its aspect ratio
		// is kept inside the screen box.
		cameraBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.human);
		cameraBitmap = createScaledBitmap(cameraBitmap,ScalingLogic.FIT);
		mImageView.setImageBitmap(cameraBitmap);

		horizontalHairListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Decoded at resource resolution on every click.
				hairBitmap = BitmapFactory.decodeResource(getResources(),
						hairArray[position]);
				
				// The new stamp is handed to the canvas, which keeps it after this handler
				// returns.
				DraggableBitmap stamp1 = new DraggableBitmap(hairBitmap);
				// The first hair pick adds a new overlay and stores its returned value under key
				// 1. Later picks pass that value to replaceOverlayBitmap, so only one hair overlay
				// exists at a time.
				if(!replaceMap.containsKey(1)) /* in case of hair */
				{
				    replaceMap.put(1, mImageView.addOverlayBitmap(stamp1));
				}
				else
				{
					mImageView.replaceOverlayBitmap(stamp1,replaceMap.get(1));
				}
			}

		});

		horizontalMustacheListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// accessoryBitmap is shared by all five accessory lists and only holds the most
				// recently decoded image; the canvas keeps its own reference through the
				// DraggableBitmap.
				accessoryBitmap = BitmapFactory.decodeResource(getResources(),
						mustacheArray[position]);
				
				DraggableBitmap stamp2 = new DraggableBitmap(accessoryBitmap);
				// Slot 2, following the same add-then-replace rule as hair.
				if(!replaceMap.containsKey(2)) /* in case of mustache */
				{
				    replaceMap.put(2, mImageView.addOverlayBitmap(stamp2));
				}
				else
				{
					mImageView.replaceOverlayBitmap(stamp2,replaceMap.get(2));
				}
				
			}

		});
		
		horizontalBreadListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				accessoryBitmap = BitmapFactory.decodeResource(getResources(),
						breadArray[position]);
				
				DraggableBitmap stamp2 = new DraggableBitmap(accessoryBitmap);
				// Slot 3; beards and mustaches use separate slots, so one of each can be shown
				// together.
				if(!replaceMap.containsKey(3)) /* in case of beard */
				{
				    replaceMap.put(3, mImageView.addOverlayBitmap(stamp2));
				}
				else
				{
					mImageView.replaceOverlayBitmap(stamp2,replaceMap.get(3));
				}
				
			}

		});
		
horizontalCapListView.setOnItemClickListener(new OnItemClickListener() {

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		accessoryBitmap = BitmapFactory.decodeResource(getResources(),
				capArray[position]);
		
		DraggableBitmap stamp2 = new DraggableBitmap(accessoryBitmap);
		if(!replaceMap.containsKey(4)) /* in case of cap */
		{
		    replaceMap.put(4, mImageView.addOverlayBitmap(stamp2));
		}
		else
		{
			mImageView.replaceOverlayBitmap(stamp2,replaceMap.get(4));
		}
		
	}

});

horizontalGlassicListView.setOnItemClickListener(new OnItemClickListener() {

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		accessoryBitmap = BitmapFactory.decodeResource(getResources(),
				glassicArray[position]);
		
		DraggableBitmap stamp2 = new DraggableBitmap(accessoryBitmap);
		if(!replaceMap.containsKey(5)) /* in case of goggles */
		{
		    replaceMap.put(5, mImageView.addOverlayBitmap(stamp2));
		}
		else
		{
			mImageView.replaceOverlayBitmap(stamp2,replaceMap.get(5));
		}
		
	}

});

horizontalotherListView.setOnItemClickListener(new OnItemClickListener() {

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		accessoryBitmap = BitmapFactory.decodeResource(getResources(),
				otherArray[position]);
		
		DraggableBitmap stamp2 = new DraggableBitmap(accessoryBitmap);
		// Splits the mixed list into three slots by position. Position 20 is a cigarette and goes
		// to slot 7, and position 30 is a necklace and goes to slot 8, so a bow tie, a cigarette
		// and a necklace or tie can appear together but never two from one group.
		if((position <= 15))
		{
		    if(!replaceMap.containsKey(6)) /* in case of bow tie */
		    {
		        replaceMap.put(6, mImageView.addOverlayBitmap(stamp2));
		    }
		    else
		    {
			mImageView.replaceOverlayBitmap(stamp2,replaceMap.get(6));
		    }
		}
		else if(position <= 23)
		{
			if(!replaceMap.containsKey(7)) /* in case of cigarette */
		    {
		        replaceMap.put(7, mImageView.addOverlayBitmap(stamp2));
		    }
		    else
		    {
			mImageView.replaceOverlayBitmap(stamp2,replaceMap.get(7));
		    }
		}
		else
		{
			if(!replaceMap.containsKey(8)) /* in case of necklace or tie */
		    {
		        replaceMap.put(8, mImageView.addOverlayBitmap(stamp2));
		    }
		    else
		    {
			mImageView.replaceOverlayBitmap(stamp2,replaceMap.get(8));
		    }
		}
		
	}

});

	}

	/**
	 * Closes whichever picker list is open and clears every flag, doing nothing when none is
	 * selected. Being static, it relies on onCreate having already assigned the static views.
	 */
	public static void hideLayer() {

		if (hairSelect || mustacheSelect || breadSelect || capSelect || glassicSelect || otherSelect) {
			horizontalHairListView.setVisibility(View.GONE);
			horizontalMustacheListView.setVisibility(View.GONE);
			horizontalBreadListView.setVisibility(View.GONE);
			horizontalCapListView.setVisibility(View.GONE);
			horizontalGlassicListView.setVisibility(View.GONE);
			horizontalotherListView.setVisibility(View.GONE);
			horizontalListLayout.setVisibility(View.INVISIBLE);
			hairSelect = false;
			mustacheSelect = false;
			breadSelect = false;
			capSelect = false;
			glassicSelect = false;
			otherSelect = false;
		}
	}

	
	
	/**
	 * Stores the default display's pixel size in the static mWidth and mHeight.
	 */
	private void initDisplay() {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		mHeight = displaymetrics.heightPixels;
		mWidth = displaymetrics.widthPixels;
		Log.v("LOG_TAG", "Wdith is " + mWidth +"Height is "+ mHeight);
	}


	/**
	 * Category buttons act as toggles: pressing the button of the open list closes it, and
	 * pressing any other switches the panel to that list alone.
	 */
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.hairBtn:

			// Closing brings the canvas in front of the panel container and hides the container;
			// the other flags are already false because opening a list clears them.
			if (hairSelect) {
				mImageView.bringToFront();
				horizontalListLayout.setVisibility(View.INVISIBLE);
				hairSelect = false;
			} else {
				// Opening shows the container, shows only this list and sets the rest to GONE so
				// they take no space, then raises the container above the canvas.
				horizontalListLayout.setVisibility(View.VISIBLE);
				horizontalHairListView.setVisibility(View.VISIBLE);
				horizontalListLayout.bringToFront();
				horizontalMustacheListView.setVisibility(View.GONE);
				horizontalBreadListView.setVisibility(View.GONE);
				horizontalCapListView.setVisibility(View.GONE);
				horizontalGlassicListView.setVisibility(View.GONE);
				horizontalotherListView.setVisibility(View.GONE);
				hairSelect = true;
				mustacheSelect = false;
				breadSelect = false;
				capSelect = false;
				glassicSelect = false;
				otherSelect = false;
			}

			break;

		case R.id.mustachiconBtn:
			 
			if (mustacheSelect) {
				mImageView.bringToFront();
				horizontalListLayout.setVisibility(View.INVISIBLE);

				mustacheSelect = false;
			} else {
				horizontalListLayout.setVisibility(View.VISIBLE);
				horizontalMustacheListView.setVisibility(View.VISIBLE);
				horizontalHairListView.setVisibility(View.GONE);
				horizontalBreadListView.setVisibility(View.GONE);
				horizontalCapListView.setVisibility(View.GONE);
				horizontalGlassicListView.setVisibility(View.GONE);
				horizontalotherListView.setVisibility(View.GONE);
				horizontalListLayout.bringToFront();
				hairSelect = false;
				mustacheSelect = true;
				breadSelect = false;
				capSelect = false;
				glassicSelect = false;
				otherSelect = false;
			}

			break;
			
		case R.id.breadiconBtn:
			 
			if (breadSelect) {
				mImageView.bringToFront();
				horizontalListLayout.setVisibility(View.INVISIBLE);

				breadSelect = false;
			} else {
				horizontalListLayout.setVisibility(View.VISIBLE);
				horizontalBreadListView.setVisibility(View.VISIBLE);
				horizontalHairListView.setVisibility(View.GONE);
				horizontalMustacheListView.setVisibility(View.GONE);
				horizontalCapListView.setVisibility(View.GONE);
				horizontalGlassicListView.setVisibility(View.GONE);
				horizontalotherListView.setVisibility(View.GONE);
				horizontalListLayout.bringToFront();
				hairSelect = false;
				mustacheSelect = false;
				breadSelect = true;
				capSelect = false;
				glassicSelect = false;
				otherSelect = false;
			}

			break;
			
		case R.id.capiconBtn:
			 
			if (capSelect) {
				mImageView.bringToFront();
				horizontalListLayout.setVisibility(View.INVISIBLE);

				capSelect = false;
			} else {
				horizontalListLayout.setVisibility(View.VISIBLE);
				horizontalCapListView.setVisibility(View.VISIBLE);
				horizontalHairListView.setVisibility(View.GONE);
				horizontalMustacheListView.setVisibility(View.GONE);
				horizontalBreadListView.setVisibility(View.GONE);
				horizontalGlassicListView.setVisibility(View.GONE);
				horizontalotherListView.setVisibility(View.GONE);
				horizontalListLayout.bringToFront();
				hairSelect = false;
				mustacheSelect = false;
				breadSelect = false;
				capSelect = true;
				glassicSelect = false;
				otherSelect = false;
			}

			break;
			
		case R.id.glassiciconBtn:
			 
			if (glassicSelect) {
				mImageView.bringToFront();
				horizontalListLayout.setVisibility(View.INVISIBLE);

				glassicSelect = false;
			} else {
				horizontalListLayout.setVisibility(View.VISIBLE);
				horizontalGlassicListView.setVisibility(View.VISIBLE);
				horizontalHairListView.setVisibility(View.GONE);
				horizontalMustacheListView.setVisibility(View.GONE);
				horizontalCapListView.setVisibility(View.GONE);
				horizontalBreadListView.setVisibility(View.GONE);
				horizontalotherListView.setVisibility(View.GONE);
				horizontalListLayout.bringToFront();
				hairSelect = false;
				mustacheSelect = false;
				breadSelect = false;
				capSelect = false;
				glassicSelect = true;
				otherSelect = false;
			}

			break;
			
		case R.id.othersiconBtn:
			 
			if (otherSelect) {
				mImageView.bringToFront();
				horizontalListLayout.setVisibility(View.INVISIBLE);

				otherSelect = false;
			} else {
				horizontalListLayout.setVisibility(View.VISIBLE);
				horizontalotherListView.setVisibility(View.VISIBLE);
				horizontalHairListView.setVisibility(View.GONE);
				horizontalMustacheListView.setVisibility(View.GONE);
				horizontalCapListView.setVisibility(View.GONE);
				horizontalGlassicListView.setVisibility(View.GONE);
				horizontalBreadListView.setVisibility(View.GONE);
				horizontalListLayout.bringToFront();
				hairSelect = false;
				mustacheSelect = false;
				breadSelect = false;
				capSelect = false;
				glassicSelect = false;
				otherSelect = true;
			}

			break;
			

		// Both photo sources clear the temp file first; the chosen photo returns through
		// onActivityResult.
		case R.id.cameraBtn:

			MenuActivityHelper.clearCameraTempFile();
			MenuActivityHelper.callCameraApp(this);
			break;
			
		case R.id.galleryBtn:

			MenuActivityHelper.clearCameraTempFile();
			MenuActivityHelper.callGalleryApp(this);
			
			break;
			
		case R.id.undoBtn:
			
			// Undo is offered only if at least one of the eight slot keys is present, meaning some
			// overlay was added since the last reset.
			if(replaceMap.containsKey(1) || replaceMap.containsKey(2) || replaceMap.containsKey(3) || replaceMap.containsKey(4) || replaceMap.containsKey(5) || replaceMap.containsKey(6) || replaceMap.containsKey(7) || replaceMap.containsKey(8))
			{
		         
				showWarningDialog();
			}
			else
			{
				// With nothing added, only a message is shown and the canvas is left alone.
				Toast.makeText(getApplicationContext(), "You did'nt perform any opertion..",Toast.LENGTH_LONG).show();
			}
			break;

		case R.id.saveBtn:
		
			// An IOException from saveImage is only logged here; the user sees no message for it.
			try {
				saveImage();
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
			
			

		default:

			break;
		}

	}
	
	/**
	 * Confirmation dialog for undo. OK clears every overlay, empties the slot map so the next pick
	 * adds instead of replacing, drops any background drawable and puts back cameraBitmap, the
	 * last loaded photo. CANCEL leaves everything as it was.
	 */
	void showWarningDialog()
	{
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(FaceDetectActivity.this); 
		alertBuilder.setMessage("Do you want to undo all changes?");
		
		alertBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {

				mImageView.removeAll();
				replaceMap = new HashMap<Integer,Integer>();
				mImageView.setBackgroundDrawable(null);
				mImageView.setImageBitmap(cameraBitmap);
				
				dialog.cancel();

			  }});
		
		alertBuilder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();

			  }});

		AlertDialog undoDialog = alertBuilder.create();
		
		undoDialog.show();
		
	}

	
	/**
	 * True only when the external storage state is MEDIA_MOUNTED, that is, mounted with read and
	 * write access.
	 */
	public static boolean isSdPresent()
	{
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any result other than OK, including a cancelled camera, gallery or crop screen, ends
		// here and leaves the canvas untouched.
		if(resultCode != RESULT_OK){
			return;
		}

		switch(requestCode){
		
		// The camera photo is read from the temp file Uri and handed to CropRotateActivity, whose
		// result comes back as 202. A null Uri throws, and the empty catch drops it, so nothing
		// happens.
		case 200:{
			try{
				if(resultCode!=RESULT_CANCELED){
					
					Uri temp = MenuActivityHelper.getCameraTempFile(this);				
					if(temp == null) throw new Exception();
					
					Intent intent = new Intent(this,CropRotateActivity.class);
					intent.setData(temp);
					intent.putExtra("isCamera", true);
					startActivityForResult(intent, 202);
					overridePendingTransition(0,0);
				}
			}catch(Exception e){
			}			
		}
		break;
		
		// The returned gallery intent is reused, keeping its data Uri, and redirected to
		// CropRotateActivity, again expecting 202 back.
		case 201:{
			if(data!=null && data.getData()!=null){
				data.setClass(this, CropRotateActivity.class);
				startActivityForResult(data, 202);
			}
		}
		break;
		
		// After cropping, the image is read from the camera temp file location, not from the
		// returned intent.
		case 202:{	
			
			
			ImageLoader.getInstance().loadImage(MenuActivityHelper.getCameraTempFile(this).toString(), new ImageLoadingListener() {

			
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					
				}
				
				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					// A failed load shows the shared error alert and keeps the current canvas.
					PhotoConstant.errorAlert(FaceDetectActivity.this);
				}
				
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					
				}
				

				
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					if(loadedImage  != null){
						
						// The new photo is scaled to the screen and replaces the canvas, with all
						// overlays removed and the slot map reset so picks start fresh on it.
						cameraBitmap = createScaledBitmap(loadedImage,ScalingLogic.FIT);
						mImageView.removeAll();
						replaceMap = new HashMap<Integer,Integer>();
						mImageView.setBackgroundDrawable(null);
						mImageView.setImageBitmap(cameraBitmap);
					}else{
						Toast.makeText(getApplicationContext(), "no image selected", Toast.LENGTH_LONG).show();
					}
				}
			});
		}
		break;
		}		
	}



	/**
	 * Writes what the canvas currently renders as a full-quality JPEG named from the current time.
	 * It uses external storage when mounted and the app's private files directory otherwise.
	 */
	public void saveImage() throws IOException
	{
		String _location;
		
		if (isSdPresent()) {

			// mkdirs also creates missing parent folders; its result is not checked, so a failed
			// create surfaces as FileNotFoundException when the file is opened below.
			File folder = new File(extStorageDirectory + newFolder);
			if (!folder.exists()) {
				folder.mkdirs();
			}
            _location = extStorageDirectory + newFolder;
		} 
		else 
		{
			try
			{

				// Only the single folder is created here; getFilesDir supplies the app's files
				// directory itself.
				File myNewFolder = new File(getFilesDir()+ newFolder);
				  
				if (!myNewFolder.exists()) {
				    myNewFolder.mkdir();
				}
			 }
			 catch(Exception e)
			{
				 Toast.makeText(this, "Desire folder in sd card not found", Toast.LENGTH_LONG).show();
				 e.printStackTrace();
		    }
			
			_location = getFilesDir() + newFolder;

		}
			
			Calendar currentDate = Calendar.getInstance();
			// The pattern gives year, short month name, day, unpadded hour, minutes and seconds,
			// so two saves within the same second get the same name and the later write truncates
			// the earlier file.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMMddHmmss");
			String dateNow = formatter.format(currentDate.getTime());

			File file = new File(_location+"/" + dateNow + ".9.JPEG");
			// Try-with-resources closes the stream even when capturing or compressing throws.
			try (FileOutputStream fos = new FileOutputStream(file)) {

				// The drawing cache holds the view's rendered pixels; the copy is taken while the
				// cache is enabled, before it is turned off.
				mImageView.setDrawingCacheEnabled(true);
				Bitmap bitmap = Bitmap
						.createBitmap(mImageView.getDrawingCache());
				mImageView.setDrawingCacheEnabled(false);
				// Quality 100 is the highest JPEG setting; the boolean returned by compress is not
				// checked.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.close();
				Toast.makeText(this, "Successfully saved", Toast.LENGTH_LONG).show();
			} catch (FileNotFoundException e) {
				Toast.makeText(this, "Error", Toast.LENGTH_LONG).show();
			}
	}
	
	/**
	 * Scales a bitmap into the screen box from initDisplay. With FIT the whole source is drawn
	 * into the largest box of the same aspect ratio, so a 1000x500 source on a 720x1280 screen
	 * becomes 720x360, and bitmap filtering smooths the resize. initDisplay must have run first,
	 * since mWidth and mHeight start at zero.
	 */
	public static Bitmap createScaledBitmap(Bitmap unscaledBitmap,
			ScalingLogic scalingLogic) {
		Rect srcRect = calculateSrcRect(unscaledBitmap.getWidth(),
				unscaledBitmap.getHeight(), mWidth, mHeight, scalingLogic);
		Rect dstRect = calculateDstRect(unscaledBitmap.getWidth(),
				unscaledBitmap.getHeight(), mWidth, mHeight, scalingLogic);
		Bitmap scaledBitmap = Bitmap.createBitmap(dstRect.width(),
				dstRect.height(), Config.ARGB_8888);
		Canvas canvas = new Canvas(scaledBitmap);
		canvas.drawBitmap(unscaledBitmap, srcRect, dstRect, new Paint(
				Paint.FILTER_BITMAP_FLAG));
		return scaledBitmap;
	}

	/**
	 * Chooses the part of the source to draw: with CROP the centred region matching the target's
	 * aspect ratio, otherwise the whole bitmap. A 1000x500 source and a 720x1280 target give
	 * aspect 0.5625, width (int)(500*0.5625)=281 and left (1000-281)/2=359, so
	 * Rect(359,0,640,500).
	 */
	public static Rect calculateSrcRect(int srcWidth, int srcHeight,
			int dstWidth, int dstHeight, ScalingLogic scalingLogic) {
		if (scalingLogic == ScalingLogic.CROP) {
			final float srcAspect = (float) srcWidth / (float) srcHeight;
			final float dstAspect = (float) dstWidth / (float) dstHeight;

			// A source wider than the target keeps its full height and is trimmed equally on left
			// and right; otherwise it keeps its full width and is trimmed top and bottom.
			if (srcAspect > dstAspect) {
				final int srcRectWidth = (int) (srcHeight * dstAspect);
				final int srcRectLeft = (srcWidth - srcRectWidth) / 2;
				return new Rect(srcRectLeft, 0, srcRectLeft + srcRectWidth,
						srcHeight);
			} else {
				final int srcRectHeight = (int) (srcWidth / dstAspect);
				final int scrRectTop = (srcHeight - srcRectHeight) / 2;
				return new Rect(0, scrRectTop, srcWidth, scrRectTop
						+ srcRectHeight);
			}
		} else {
			return new Rect(0, 0, srcWidth, srcHeight);
		}
	}

	/**
	 * Sizes the output anchored at the top-left corner: with FIT it keeps the source's aspect
	 * ratio with the limiting side matching the target, and with any other logic it uses the full
	 * target size.
	 */
	public static Rect calculateDstRect(int srcWidth, int srcHeight,
			int dstWidth, int dstHeight, ScalingLogic scalingLogic) {
		if (scalingLogic == ScalingLogic.FIT) {
			final float srcAspect = (float) srcWidth / (float) srcHeight;
			final float dstAspect = (float) dstWidth / (float) dstHeight;
			// A wider source is limited by width, so height is width divided by aspect; otherwise
			// height limits and width is height times aspect. The int casts truncate toward zero.
			if (srcAspect > dstAspect) {
				return new Rect(0, 0, dstWidth, (int) (dstWidth / srcAspect));
			} else {
				return new Rect(0, 0, (int) (dstHeight * srcAspect), dstHeight);
			}
		} else {
			return new Rect(0, 0, dstWidth, dstHeight);
		}
	}
	
	/**
	 * Resets the static flags so a later instance of this screen starts with no picker marked
	 * open, and clears the canvas overlays and the slot map.
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		hairSelect = false;
		mustacheSelect = false;
		breadSelect = false;
		capSelect = false;
		glassicSelect = false;
		otherSelect = false;
		mImageView.removeAll();
		replaceMap = new HashMap<Integer,Integer>();
		mImageView.setBackgroundDrawable(null);	
	}

}
