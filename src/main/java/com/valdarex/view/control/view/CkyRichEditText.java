/*
 * Keeps all formatting as spans on the Editable. Each public setter maps to a kind constant plus a
 * fresh span, or null to clear, and goes through applyStyle, while isKind decides which existing
 * spans belong to a kind. getStyles and setStyledText round-trip the spans through a JSON string
 * that uses the same kind numbers, so those constants are part of the stored format. Character
 * kinds are split around the selection; bullet and alignment snap to whole paragraphs.
 */
package com.valdarex.view.control.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.text.style.BulletSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * An edit field whose selection can be made bold, italic, underlined, bulleted, coloured and
 * aligned. getStyleFlags packs the state at the cursor: 1 bold, 2 italic, 4 underline, 8 bullet,
 * and the alignment (0 left, 1 centre, 2 right) in bits 4 and 5.
 */
public class CkyRichEditText extends EditText {
	/**
	 * Kind numbers shared by isKind, applyStyle and the saved JSON; changing them changes what
	 * saved styles read back as.
	 */
	private static final int BOLD = 0;
	private static final int ITALIC = 1;
	private static final int UNDERLINE = 2;
	private static final int BULLET = 3;
	private static final int COLOR = 4;
	private static final int ALIGN = 5;

	public CkyRichEditText(Context context) {
		super(context);
	}

	public CkyRichEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CkyRichEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public int getStyleFlags() {
		Editable text = getText();
		// getSelectionStart is -1 when there is no selection; clamping to 0 keeps the getSpans
		// position valid.
		int pos = Math.max(0, getSelectionStart());
		int flags = 0;
		// Every span at the cursor adds its bit; colour spans, and spans of no known kind, add
		// nothing.
		for (Object span : text.getSpans(pos, pos, Object.class)) {
			if (isKind(span, BOLD)) flags |= 1;
			else if (isKind(span, ITALIC)) flags |= 2;
			else if (isKind(span, UNDERLINE)) flags |= 4;
			else if (isKind(span, BULLET)) flags |= 8;
			else if (isKind(span, ALIGN)) {
				Layout.Alignment align = ((AlignmentSpan)span).getAlignment();
				// Clears bits 4 and 5 before setting them, so with several alignment spans the
				// last one read wins. Centre plus bold gives 1 | (1 << 4) = 17.
				flags = (flags & ~0x30) | ((align == Layout.Alignment.ALIGN_CENTER ? 1 : align == Layout.Alignment.ALIGN_OPPOSITE ? 2 : 0) << 4);
			}
		}
		return flags;
	}

	public void setBold(boolean on) {
		applyStyle(BOLD, on ? new StyleSpan(Typeface.BOLD) : null, false);
	}

	public void setItalic(boolean on) {
		applyStyle(ITALIC, on ? new StyleSpan(Typeface.ITALIC) : null, false);
	}

	public void setUnderline(boolean on) {
		applyStyle(UNDERLINE, on ? new UnderlineSpan() : null, false);
	}

	public void setBullet(boolean on) {
		applyStyle(BULLET, on ? new BulletSpan() : null, true);
	}

	/** Color.TRANSPARENT takes the colour off the selection. */
	public void applyForegroundColor(int color) {
		applyStyle(COLOR, color != Color.TRANSPARENT ? new ForegroundColorSpan(color) : null, false);
	}

	/** 0 left, 1 centre, 2 right, for the paragraphs of the selection. */
	public void setAlignment(int align) {
		// Any value other than 1 or 2 gives null, which removes the alignment spans and leaves the
		// paragraphs at the default alignment.
		Layout.Alignment alignment = align == 1 ? Layout.Alignment.ALIGN_CENTER
				: align == 2 ? Layout.Alignment.ALIGN_OPPOSITE : null;
		applyStyle(ALIGN, alignment != null ? new AlignmentSpan.Standard(alignment) : null, true);
	}

	/**
	 * The styles of the text as a JSON array, one [kind, start, end, flags, value] a span (value:
	 * the colour, or the alignment's ordinal); null when it has none.
	 */
	public String getStyles() {
		Editable text = getText();
		JSONArray styles = new JSONArray();
		for (Object span : text.getSpans(0, text.length(), Object.class)) {
			// Spans that match no kind, such as ones the framework adds, are not saved.
			for (int kind = BOLD; kind <= ALIGN; kind++) {
				if (!isKind(span, kind)) continue;
				int value = kind == COLOR ? ((ForegroundColorSpan)span).getForegroundColor()
						: kind == ALIGN ? ((AlignmentSpan)span).getAlignment().ordinal() : 0;
				// Start, end and flags are stored as they are, so setStyledText restores the same
				// growing behaviour. Bold over 0–5 with SPAN_EXCLUSIVE_INCLUSIVE (34) is saved as
				// [0,0,5,34,0].
				styles.put(new JSONArray().put(kind).put(text.getSpanStart(span)).put(text.getSpanEnd(span))
						.put(text.getSpanFlags(span)).put(value));
			}
		}
		// Unstyled text gives null, matching the null case in setStyledText.
		return styles.length() > 0 ? styles.toString() : null;
	}

	/** Shows the text with the styles that getStyles gave for it; none when styles is null. */
	public void setStyledText(String text, String styles) {
		// The text is set first so the spans land on the new Editable; the saved offsets must fit
		// this text.
		setText(text);
		if (styles == null) return;
		// A malformed entry ends the loop, and the spans already set stay in place.
		try {
			JSONArray array = new JSONArray(styles);
			for (int i = 0; i < array.length(); i++) {
				JSONArray style = array.getJSONArray(i);
				int kind = style.getInt(0), value = style.getInt(4);
				// Any kind above COLOR is read as alignment, whose value is an ordinal into
				// Layout.Alignment.values().
				Object span = kind == BOLD ? new StyleSpan(Typeface.BOLD) : kind == ITALIC ? new StyleSpan(Typeface.ITALIC)
						: kind == UNDERLINE ? new UnderlineSpan() : kind == BULLET ? new BulletSpan()
						: kind == COLOR ? new ForegroundColorSpan(value) : new AlignmentSpan.Standard(Layout.Alignment.values()[value]);
				getText().setSpan(span, style.getInt(1), style.getInt(2), style.getInt(3));
			}
		} catch (JSONException e) {
			// written by getStyles
		}
	}

	/** Puts the code in place of the selection, or at the cursor. */
	public void insertEmoticon(String code) {
		// Start and end can be reversed after a backward selection; min and max put them in order
		// and clamp -1 to 0.
		int start = Math.max(0, Math.min(getSelectionStart(), getSelectionEnd()));
		int end = Math.max(0, Math.max(getSelectionStart(), getSelectionEnd()));
		getText().replace(start, end, code);
		// Leaves the cursor right after the inserted code: inserting ":)" at 5 puts it at 7.
		setSelection(start + code.length());
	}

	/** Replaces oldText standing at index with newText; nothing happens when it is not there. */
	public void replaceText(String oldText, String newText, int index) {
		Editable text = getText();
		int end = index + oldText.length();
		// Bounds are checked before subSequence so a stale index cannot throw. For example, index
		// 3 with oldText "abc" needs the text to be at least 6 long and to hold "abc" at 3–6.
		if (index < 0 || end > text.length() || !oldText.equals(text.subSequence(index, end).toString())) return;
		text.replace(index, end, newText);
		setSelection(index + newText.length());
	}

	/**
	 * The default branch covers ALIGN and any other number, so an unknown kind is treated as
	 * alignment.
	 */
	private static boolean isKind(Object span, int kind) {
		switch (kind) {
		case BOLD:
			return span instanceof StyleSpan && ((StyleSpan)span).getStyle() == Typeface.BOLD;
		case ITALIC:
			return span instanceof StyleSpan && ((StyleSpan)span).getStyle() == Typeface.ITALIC;
		case UNDERLINE:
			return span instanceof UnderlineSpan;
		case BULLET:
			return span instanceof BulletSpan;
		case COLOR:
			return span instanceof ForegroundColorSpan;
		default:
			return span instanceof AlignmentSpan;
		}
	}

	/**
	 * Takes the style off the range and then, when span is given, sets it there. Character styles
	 * keep their parts outside the selection; paragraph styles cover whole paragraphs. An empty
	 * selection gets a span that grows with the text typed at the cursor.
	 */
	private void applyStyle(int kind, Object span, boolean paragraph) {
		Editable text = getText();
		int start = Math.max(0, Math.min(getSelectionStart(), getSelectionEnd()));
		int end = Math.max(0, Math.max(getSelectionStart(), getSelectionEnd()));
		if (paragraph) {
			String str = text.toString();
			// Widens the range to whole lines: searching back from start-1 finds the newline
			// before the paragraph, and -1 gives 0. In "ab\ncd" with the cursor at 4, start
			// becomes 3 and end becomes 5.
			start = str.lastIndexOf('\n', start - 1) + 1;
			end = str.indexOf('\n', end);
			if (end < 0) end = str.length();
		}
		// Takes every span of this kind that overlaps the range off the text, whatever its extent.
		for (Object old : text.getSpans(start, end, Object.class)) {
			if (!isKind(old, kind)) continue;
			int s = text.getSpanStart(old);
			int e = text.getSpanEnd(old);
			text.removeSpan(old);
			// Paragraph spans are dropped whole, since the new span covers the full paragraphs
			// anyway.
			if (paragraph) continue;
			// Re-adds the parts outside the selection: bold 2–10 unbolded at 4–6 leaves bold 2–4
			// and 6–10. Only the right part keeps growing at its end.
			if (s < start) text.setSpan(copy(old), s, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			if (e > end) text.setSpan(copy(old), end, e, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		}
		if (span != null) {
			// An empty selection or a paragraph span is inclusive at both ends, so text typed at
			// the cursor, or at either end of the paragraph, falls inside. A span over a range
			// grows only at its end.
			text.setSpan(span, start, end, start == end || paragraph
					? Spanned.SPAN_INCLUSIVE_INCLUSIVE : Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		}
	}

	/**
	 * Makes a fresh span for each split part, because one span object can hold only one range.
	 * Anything that is not a StyleSpan or ForegroundColorSpan is an UnderlineSpan here, since
	 * paragraph kinds never reach copy.
	 */
	private static Object copy(Object span) {
		if (span instanceof StyleSpan) return new StyleSpan(((StyleSpan)span).getStyle());
		if (span instanceof ForegroundColorSpan) return new ForegroundColorSpan(((ForegroundColorSpan)span).getForegroundColor());
		return new UnderlineSpan();
	}
}
