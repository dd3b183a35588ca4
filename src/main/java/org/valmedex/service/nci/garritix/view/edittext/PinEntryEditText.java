package org.valmedex.service.nci.garritix.view.edittext;

import resources.R;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.core.content.ContextCompat;

/**
 * Custom implementation of an EditText.
 * Is used to handle PIN inputs.
 */
public class PinEntryEditText extends com.google.android.material.textfield.TextInputEditText
{
	/**
	 * Given in dp and scaled by density in initAttributes. A negative value lays out slots and
	 * gaps of equal width.
	 */
	private float spacing = 5;                                          //Spacing between the numbers.
	/**
	 * Replaced by android:maxLength (default 4). Sets how many slots onDraw draws.
	 */
	private float maxLength = 4;                                        //Max length of the pin.

	private Paint textPaint;
	private Paint strokePaint;
	private int textColor;
	private int errorColor;      
	/**
	 * Given in dp and scaled by density. It lifts the text above the slot line.
	 */
	private float textOffsetY = 20;                                     //Used to set the starting y position of the text inside the Pin field.

	private float unfocusedStrokeWidth;
	private float focusedStrokeWidth;

	private boolean pasteEnabled = false;                               
    float[] charWidths;
    int textLength;
    Editable editable; 
    
    /**
     * Order matters: the first matching state set wins, so selected overrides focused.
     */
    int[][] colorStates = new int[][] {
            new int[]{android.R.attr.state_selected},
            new int[]{android.R.attr.state_focused},
            new int[]{-android.R.attr.state_focused}
        };

	int[] colors = new int[] {
            Color.GREEN,
            Color.BLACK,
            Color.GRAY
        };
	
	ColorStateList colorStateList = new ColorStateList(colorStates, colors);

	private View.OnClickListener clickListener;

	/**
	 * Falls back to gray when no state set matches.
	 */
	private int getColorForStates(int ... states) {
		return colorStateList.getColorForState(states,Color.GRAY);
	}

	public PinEntryEditText(Context context)
	{
		this(context, null);
	}

	public PinEntryEditText(Context context, AttributeSet attrs)
	{
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public PinEntryEditText(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initAttributes(context, attrs, defStyle);
	}
	
	private void initAttributes(Context context, AttributeSet attrs, int defStyle)
	{
        // Sized for the initial text. onDraw enlarges it when the text grows.
        editable = getText();
        if (editable != null) {
            textLength = editable.length();
            charWidths = new float[textLength];
        }

        // A separate copy, so changing its color leaves the view's own paint untouched.
        textPaint = new Paint(getPaint());

		TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PinEntryEditText,defStyle, 0);
		try
		{
			unfocusedStrokeWidth = typedArray.getDimension(R.styleable.PinEntryEditText_unfocusedStrokeWidth,1f); 
			focusedStrokeWidth = typedArray.getDimension(R.styleable.PinEntryEditText_focusedStrokeWidth,1f); 
			errorColor = typedArray.getColor(R.styleable.PinEntryEditText_errorColor,getCurrentTextColor());

			TypedArray textAttrs = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textColor});
			textColor = textAttrs.getColor(0, ContextCompat.getColor(context, R.color.colorSecondaryText));
			textAttrs.recycle();
			textPaint.setColor(textColor);

		} finally {
			typedArray.recycle();
		}

		// Converts dp to px. For example, 5 dp spacing at density 2.0 becomes 10 px.
		float multi = context.getResources().getDisplayMetrics().density;
		unfocusedStrokeWidth = multi * unfocusedStrokeWidth;
		focusedStrokeWidth = multi * focusedStrokeWidth;

		strokePaint = new Paint(getPaint());
		strokePaint.setStrokeWidth(unfocusedStrokeWidth);

		if (isInEditMode()==false) {
		// Skipped in the layout editor, which keeps the fixed placeholder colors.
		colors[0] = ContextCompat.getColor(context, R.color.colorPrimary);
		colors[1] = ContextCompat.getColor(context, R.color.colorAccent);
		colors[2] = ContextCompat.getColor(context, R.color.colorPrimary);
		}
		// Removes the default background; onDraw draws the slot lines instead.
		setBackgroundResource(0);
		spacing = multi * spacing;
		textOffsetY = multi * textOffsetY;

		// set max length to the pin length, default 4
		this.maxLength = attrs == null ? 4 : attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength", 4);

		// Refusing to create the action mode hides the copy/cut/select menu. It goes through super
		// because this class's override throws.
		super.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
			@Override public boolean onActionItemClicked(final ActionMode mode, final MenuItem item) { return false; }
			@Override public boolean onCreateActionMode(final ActionMode mode, final Menu menu) { return false; }
			@Override public void onDestroyActionMode(final ActionMode mode) { }
			@Override public boolean onPrepareActionMode(final ActionMode mode, final Menu menu) { return false; }
		});
		// Goes through super because the public setOnClickListener only stores the listener.
		super.setOnClickListener(this::onViewClicked);
		// The highlighted slot shows the position, so the cursor is hidden.
		super.setCursorVisible(false);
	}

    /**
     * Called on view click; moves the cursor to the end of the text.
     */
    private void onViewClicked(View view)
    {
        // Keeps the caret at the end, so typing always fills the next slot.
        if (getText() != null) {
           setSelection(getText().length());
        }

        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

    /**
     * Is called when paste is clicked from the popup menu.
     */
    private boolean onPasteMenuItemClicked(MenuItem item)
    {
        pasteFromClipboard();
        return true;
    }

    /**
     * Checks whether the string consists only of digits.
     */
    public static boolean isNumeric(String str) 
    { 
        // Accepts only ASCII 0-9. An empty string counts as numeric.
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) >= '0' && str.charAt(i) <= '9') {
                continue;
            } else {
                return false;
            }
        }

        return true;
    }
   
    /**
     * Used to paste whatever item is in the clipboard to the edit text instance
     */
    private void pasteFromClipboard()
    {
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null && clipboard.hasPrimaryClip()) {
            ClipData item = clipboard.getPrimaryClip();
            // Only the first clip item is read.
            CharSequence clipText = item.getItemAt(0).getText();
            String toPasteText = clipText == null ? "" : clipText.toString();

            // Content with any non-digit is ignored. Digits are appended after the existing text.
            if (isNumeric(toPasteText)) {
            	Editable text = getText();
                text.append(toPasteText);
            }
        }
    }
  
    /**
     * Displays a paste option on long press using a popup menu.
     */
    private void showPasteMenu()
    {
        // Does nothing unless setPasteEnabled(true) was called; off by default.
        if (pasteEnabled) {
            PopupMenu popupMenu = new PopupMenu(getContext(), this);
            popupMenu.getMenu().add(Menu.NONE, android.R.id.paste, Menu.NONE, "Paste");
            popupMenu.setOnMenuItemClickListener(item -> onPasteMenuItemClicked(item));
            popupMenu.show();
        }
    }
    
    /**
     * Sets the stroke width and color of a pin slot depending on the focus
     * and on whether the slot is the current one.
     */
	private void updateStrokes(boolean isKeySelected) {
		// Focus picks stroke width and color. The selected color marks the slot where the next
		// digit goes.
		if (isFocused()) {
			strokePaint.setStrokeWidth(focusedStrokeWidth);
			strokePaint.setColor(getColorForStates(android.R.attr.state_focused));
			if (isKeySelected) {
				strokePaint.setColor(getColorForStates(android.R.attr.state_selected));
			}
		}
		else {
			strokePaint.setStrokeWidth(unfocusedStrokeWidth);
			strokePaint.setColor(getColorForStates(-android.R.attr.state_focused));
		}
	}

	@Override
	public android.text.TextDirectionHeuristic getTextDirectionHeuristic() {
		// Forced left-to-right, so digits fill slots from the left even in RTL locales.
		return android.text.TextDirectionHeuristics.LTR;
	}
	
	/**
	 * Draws one line per pin digit and the entered characters above them.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		float availableWidth = getWidth() - getPaddingRight() - getPaddingLeft();

		// Example with 4 slots and 300 px available: 10 px spacing gives (300 - 30) / 4 = 67.5 px.
		// Negative spacing gives 300 / 7 ≈ 42.9 px.
		float keyWidth = (spacing < 0) ? availableWidth / (maxLength * 2 - 1) : (availableWidth - (spacing * (maxLength - 1))) / maxLength;

		int startX = getPaddingLeft();
		int bottom = getHeight() - getPaddingBottom();

		//Text Width
		CharSequence text = getText();
		if(text == null) return;
		int textLength = text.length();

		float textWidths[] = charWidths;
		if (textWidths==null || textWidths.length < textLength) {
			textWidths = charWidths = new float[textLength];
		}

		getPaint().getTextWidths(getText(), 0, textLength, textWidths);

		for (int i = 0; i < maxLength; i++) {
			// i == textLength marks the first empty slot.
			updateStrokes(i == textLength);

			canvas.drawLine(startX, bottom, startX + keyWidth, bottom, strokePaint);

			if (getText().length() > i) {
                // Centers the i-th character in its slot, textOffsetY above the line.
                canvas.drawText(text, i, i+1, startX + keyWidth / 2 - textWidths[i] / 2, bottom - textOffsetY, textPaint);
            }
            
			// With negative spacing, the gap after each slot equals the slot width.
			startX += (spacing < 0) ? keyWidth * 2 : keyWidth + spacing;
		}
	}

    /**
     * Called when the pin field is long pressed.
     */
    @Override
    public boolean performLongClick()
    {
        // Returns true so the default long-press selection never starts.
        showPasteMenu();
        return true;
    }

    /**
     * Custom action mode callbacks are not supported; the view installs its own
     * callback that suppresses the selection menu.
     */
    @Override
	public void setCustomSelectionActionModeCallback(android.view.ActionMode.Callback actionModeCallback) {
		// This view's own callback, installed via super in initAttributes, must stay in place.
		throw new RuntimeException("setCustomSelectionActionModeCallback() not supported.");
	};

	/**
	 * Switches the text color between the error color and the normal text color.
	 */
	public void setErrorState(boolean isError)
    {
		// Only the digits change color; slot lines keep their state colors.
		textPaint.setColor(isError ? errorColor : textColor);
		invalidate();
	}

	/**
	 * Called when the pin field is clicked.
	 */
	@Override
	public void setOnClickListener(OnClickListener l)
	{
		//Do not set the super Click listener, we maintain a reference and override it.
		clickListener = l;
	}

	/**
	 * When it's set, the paste option will be provide on long press event.
	 */
	public void setPasteEnabled(boolean enableIt)
    {
        pasteEnabled = enableIt;
    }
}
