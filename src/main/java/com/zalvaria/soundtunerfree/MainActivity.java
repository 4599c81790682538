/*
 * Connects one shared pitch analyzer and its display to this Android screen, to the chooser
 * dialogs and to stored settings. The analyzer, display and worker thread are static, so they
 * outlive any one activity instance. onResume points the display at this instance's views and
 * starts the thread if needed. onPause stops and joins it unless the screen rotation changed.
 * Stored settings are restored by replaying the same TunerListener callbacks the dialogs call, so
 * each callback updates its label, the tuner and the settings together.
 */
package com.zalvaria.soundtunerfree;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.zalvaria.soundtunerfree.ui.FrequencyChooserDialog;
import com.zalvaria.soundtunerfree.ui.FrequencyDialog;
import com.zalvaria.soundtunerfree.ui.HelpDialog;
import com.zalvaria.soundtunerfree.ui.InstrumentChooserDialog;
import com.zalvaria.soundtunerfree.ui.TemperamentChooserDialog;

import java.text.DecimalFormat;

public class MainActivity extends Activity implements TunerListener
{
	//UI
    private static final DecimalFormat formatter = new DecimalFormat("#.##");
	private FrequencyDialog            toneDialog;
	private FrequencyChooserDialog     referenceDialog;
	private TemperamentChooserDialog   temperamentDialog;
	private InstrumentChooserDialog    instrumentDialog;
	private HelpDialog                 helpDialog;
	
	//Persistence
	private Settings settings;
		
	//Data
	private static PitchDisplay display = new PitchDisplay(null,null,null,null);
	/**
	 * Static and built before any activity exists, so it keeps its state when the activity is
	 * re-created on rotation; the display starts with null views until onResume supplies them.
	 */
	private static PitchAnalyzer tuner = new PitchAnalyzer(display);
		
	//Thread
	private static Thread pitchThread = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        // Records the rotation at creation so onPause can tell a rotation-driven pause from a real
        // one.
        lastRotation = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();

        //Intialize data
        settings = new Settings(PreferenceManager.getDefaultSharedPreferences(this));
        // Must run before the dialogs below, which read the reference pitch, temperament and
        // instrument arrays it fills.
        InstrumentTunings.initialize(getResources());

        //Initialize layout
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Content is set only after the window feature request above, because Android rejects
        // feature requests once content exists.
        setContentView(R.layout.activity_main);

        TextView tv = (TextView)findViewById(R.id.tvToneName);
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Thin.ttf");
        tv.setTypeface(font);

        toneDialog        = new FrequencyDialog(this);
        // Seeds the tone dialog with the tuner's current notes; onSpecChanged refreshes them
        // whenever the instrument changes.
        toneDialog.setNotes(tuner.getMidiNotes());
        toneDialog.setListener(this);

        referenceDialog   = new FrequencyChooserDialog(this);
        referenceDialog.setFrequencies(InstrumentTunings.referencePitches);
	    referenceDialog.setListener(this);

        temperamentDialog = new TemperamentChooserDialog(this);
    	temperamentDialog.setTemperaments(InstrumentTunings.temperaments);
 	    temperamentDialog.setListener(this);
 	    
    	instrumentDialog  = new InstrumentChooserDialog(this);
    	instrumentDialog.setInstruments(InstrumentTunings.instruments);
  	    instrumentDialog.setListener(this);
  	    
        helpDialog        = new HelpDialog(this);


        ((TextView)findViewById(R.id.tvReferenceFrequency)).setText("A4 = "+formatter.format(tuner.getReferenceFrequency()) + " Hz");

        //request an advertisement
        AdView adView = (AdView)this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
	}
	
	private void refreshDisplay()
	{
		// Replays each stored value through the handler a dialog would call; those handlers also
		// write the value back to settings. Only the label text is clamped here, since
		// onNoteChanged clamps the frequency itself.
		onNoteChanged(
			settings.getReferenceMidiNumber(), settings.getReferenceFrequency(), 
				PitchMath.midiToNameWrapped(settings.getReferenceMidiNumber()), 
				InstrumentTunings.decimalFormat.format(clampFrequency(settings.getReferenceFrequency()))+ "Hz ");

		setPartial(settings.getPartial());

		// The stored index goes straight into the array, so it must lie within the temperaments
		// array, and the same holds for the instrument index below.
		onTemperamentChanged(InstrumentTunings.temperaments[settings.getTemperament()], settings.getTemperament());

		onSpecChanged(InstrumentTunings.instruments[settings.getInstrument()], settings.getInstrument());
		
		tuner.setPartials(settings.getPartial());
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);

		return true;
	}
	
	@Override
	public void onAttachedToWindow() 
	{
	    super.onAttachedToWindow();
	}
	
	
	@Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

	@Override
	protected void onPause() 
	{
		super.onPause();
        
        //on a rotation keep the tuner thread running, otherwise stop it
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // A changed rotation means the activity is being re-created, so the thread keeps running
        // and only the new rotation is remembered.
        if(lastRotation != display.getRotation())
        {
        	lastRotation = display.getRotation();
        }
        else
        {
            tuner.stop();
    		try
    		{
    			// Blocks the UI thread until the analyzer's run loop returns after stop().
    			pitchThread.join();
    		}
    		catch (InterruptedException e)
    		{
    			e.printStackTrace();
    		}
    		// Cleared because a finished Thread cannot be started again; onResume builds a fresh
    		// one.
    		pitchThread = null;
        }
	}
	
	private int lastRotation;
	@Override
	protected void onResume() 
	{
		super.onResume();

    	//Use the default typeface for the tone name in landscape.
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
    		TextView tvToneName = (TextView)findViewById(R.id.tvToneName);
        	tvToneName.setTypeface(Typeface.DEFAULT);
        }
    	else
    	{
    		TextView tvToneName = (TextView)findViewById(R.id.tvToneName);
            Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Thin.ttf");
            tvToneName.setTypeface(font);
    	}
		
		// The static display still holds the previous instance's views after re-creation, so it is
		// re-pointed at this layout's views every time.
		display.setViews(
        	(TextView)findViewById(R.id.tvCents), 
        	(TextView)findViewById(R.id.tvFrequency), 
        	(TextView)findViewById(R.id.tvToneName), 
        	(PitchOffsetView)findViewById(R.id.povMain));

	    if(pitchThread == null)
	    {
	        pitchThread = new Thread(tuner);
	    }
        // After a rotation the thread is still alive and is left as is; a new or
        // finished-and-replaced thread is started here.
        if(!pitchThread.isAlive())
        	pitchThread.start();
	    refreshDisplay();
	}

	/**
	 * NaN or infinite becomes 440, and other values are held to 16..20000 Hz: 25000 gives 20000, 8
	 * gives 16, 330 stays 330.
	 */
	public float clampFrequency(float f)
	{
		if(Float.isNaN(f) || Float.isInfinite(f)) 
			f = 440;
		else if (f > 20000) 
			f = 20000;
		else if (f < 16)
			f = 16;
		return f;
	}
	
	@Override
	public void onReset()
	{
		toneDialog.show();
	}

	@Override
	public void onFrequencyChanged(float frequency, String frequencyText)
	{
		frequency = clampFrequency(frequency);
		((TextView)findViewById(R.id.tvReferenceFrequency)).setText("A4 = "+frequencyText);
		tuner.setReferenceFrequency(frequency);

		// This path always sets the reference on MIDI 69, matching the "A4 = " label above.
		settings.setReferenceMidiNumber(69);
		settings.setReferenceFrequency(frequency);
	}

	public void setPartial(int i)
	{
		tuner.setPartials(i);
		// Reads the count back so the label and settings show what the tuner actually holds, not
		// the requested value.
		i = tuner.getPartials();
		((TextView)findViewById(R.id.tvPartial)).setText(Integer.toString(i));
		settings.setPartial(i);
	}

	@Override
	public void onNoteChanged(int midiNumber, float freq, String name, String frequencyText)
	{
		freq = clampFrequency(freq);
		((TextView)findViewById(R.id.tvReferenceFrequency)).setText(name + " = " + frequencyText);
		tuner.setReference(freq, midiNumber);

		settings.setReferenceMidiNumber(midiNumber);
		settings.setReferenceFrequency(freq);
	}

	@Override
	public void onSpecChanged(InstrumentSpec spec, int index)
	{
		((TextView)findViewById(R.id.tvInstrumentName)).setText(spec.getName());
		tuner.setMidiNotes(spec.getMidiNotes()); 
		// The tone dialog takes its notes from the tuner after the change, so it lists the new
		// instrument's notes.
		toneDialog.setNotes(tuner.getMidiNotes());
        settings.setInstrument(index);
	}

	@Override
	public void onTemperamentChanged(Temperament temperament, int index)
	{
		((TextView)findViewById(R.id.tvTemperamentName)).setText(temperament.getName());
		tuner.setTuningOffsets(temperament.getOffsets());      
        settings.setTemperament(index);
	}
	
	/* UI Callbacks */

	public void onClickBatterySavingMode(View view)
	{
		// Toggles throttling; the icon below then reflects the new state.
		tuner.setThrottled(!tuner.isThrottled());
		
		ImageButton batteryButton=(ImageButton) this.findViewById(R.id.ibBatterySavingMode);
        
		if(tuner.isThrottled())
			batteryButton.setImageDrawable(getResources().getDrawable(R.drawable.battery_saving_mode_low));
		else
			batteryButton.setImageDrawable(getResources().getDrawable(R.drawable.battery_saving_mode));
	}
	
	public void onClickChangeInstrument(View view)
	{
		instrumentDialog.show();
	}
	
	public void onClickChangeTemperament(View view)
	{
		temperamentDialog.show();
	}
	
		
	public void onClickDown(View view)
	{
		tuner.stepDown();
	}
	
	public void onClickDownMany(View view)
	{
		tuner.octaveDown();
	}
	
	public void onClickHelp(View view)
	{
		helpDialog.show();
	}
	
	public void onClickListenToReference(View view)
	{
        // Does nothing until a pitch has been detected; the detected note and frequency become the
        // saved reference. The note is taken before hasPitch() recalibrates, since a frame analysed
        // meanwhile can be read off half-rebuilt tables.
        Note note = tuner.getNote();
        if(tuner.hasPitch())
        {
        	((TextView)findViewById(R.id.tvReferenceFrequency)).setText(
        			PitchMath.midiToName(note.getMidi()) + " = " + 
		        	formatter.format(note.getFrequency()) + " Hz");
        	
        	settings.setReferenceMidiNumber(note.getMidi());
    		settings.setReferenceFrequency(note.getFrequency());
        }
	}
	
	public void onClickPartialDecrement(View view)
	{
		// Reads back after setting, so the label and settings show whatever value the tuner kept
		// for i-1; the increment handler below works the same way.
		int i = tuner.getPartials();
		tuner.setPartials(i-1);
		i = tuner.getPartials();
		((TextView)findViewById(R.id.tvPartial)).setText(Integer.toString(i));
		settings.setPartial(i);
	}
	
	public void onClickPartialIncrement(View view)
	{
		int i = tuner.getPartials();
		tuner.setPartials(i+1);
		i = tuner.getPartials();
		((TextView)findViewById(R.id.tvPartial)).setText(Integer.toString(i));
		settings.setPartial(i);
	}
	
	
	public void onClickRefFrequency(View view)
	{
		referenceDialog.show();
	}
	
	
	public void onClickSwitchMode(View view)
	{
		tuner.cycleMode();
		
		TextView tv = (TextView)findViewById(R.id.tvMode);
		Button tdm = (Button)findViewById(R.id.bSwitchDownMany);
		Button td = (Button)findViewById(R.id.bSwitchDown);
		Button tu = (Button)findViewById(R.id.bSwitchUp);
		Button tum = (Button)findViewById(R.id.bSwitchUpMany);
		
		// The automatic modes hide and disable the four step buttons, and the manual modes show
		// them again. A mode matching neither branch leaves the label and buttons unchanged.
		if (tuner.getMode().equals(TunerMode.Auto) || tuner.getMode().equals(TunerMode.AutoMultiple))
		{
			if(tuner.getMode().equals(TunerMode.Auto))
			{
				tv.setText(getResources().getString(R.string.mode_automatic));
			}
			else if(tuner.getMode().equals(TunerMode.AutoMultiple))
			{
				tv.setText(getResources().getString(R.string.mode_automatic_multiple));
			}
			
			//onClick handlers
			tdm.setClickable(false);
			td.setClickable(false);
			tu.setClickable(false);
			tum.setClickable(false);
			
			//Enabled handlers
			tdm.setEnabled(false);
			td.setEnabled(false);
			tu.setEnabled(false);
			tum.setEnabled(false);
			
			
			tdm.setVisibility(Button.INVISIBLE);
			td.setVisibility(Button.INVISIBLE);
			tu.setVisibility(Button.INVISIBLE);
			tum.setVisibility(Button.INVISIBLE);
		}
		else if  (tuner.getMode().equals(TunerMode.Manual) || tuner.getMode().equals(TunerMode.FilterManual) || tuner.getMode().equals(TunerMode.FilterManualMultiple))
		{
			if(tuner.getMode().equals(TunerMode.Manual))
			{
				tv.setText(getResources().getString(R.string.mode_manual));
			}
			else if(tuner.getMode().equals(TunerMode.FilterManual))
			{
				tv.setText(getResources().getString(R.string.mode_filter_manual));
			}
			else if(tuner.getMode().equals(TunerMode.FilterManualMultiple))
			{
				tv.setText(getResources().getString(R.string.mode_filter_manual_multiple));
			}
			
			//onClick handlers
			tdm.setClickable(true);
			td.setClickable(true);
			tu.setClickable(true);
			tum.setClickable(true);
			
			//Enabled handlers
			tdm.setEnabled(true);
			td.setEnabled(true);
			tu.setEnabled(true);
			tum.setEnabled(true);
			
			tdm.setVisibility(Button.VISIBLE);
			td.setVisibility(Button.VISIBLE);
			tu.setVisibility(Button.VISIBLE);
			tum.setVisibility(Button.VISIBLE);
		}
	}
	
	public void onClickUp(View view)
	{
		tuner.stepUp();
	}
	public void onClickUpMany(View view)
	{
		tuner.octaveUp();
	}
}
