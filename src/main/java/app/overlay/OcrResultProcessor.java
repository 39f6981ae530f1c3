/*
 * Filters OCR words from a camera frame down to alarm numbers inside the focus box, then shows the
 * best one on the box and in the camera activity. processResults walks blocks, lines and words and
 * keeps words of 3 to 9 characters whose vertical span fits the box. It parses each with
 * AlarmNumberParser and accepts a parse only if the number's estimated rectangle lies fully inside
 * the box. source, target and busy hold different types depending on the constructor, and each
 * method casts them as it needs.
 */
package app.overlay;

import android.graphics.RectF;
import android.util.SparseArray;
import android.view.View;


import app.alarms.AlarmNumberParser;
import app.alarms.AlarmQuery;
import app.text.TextBlock;
import app.text.TextElement;
import app.text.TextLine;
import app.ui.FrameMetadata;

import com.lorviza.cncalarms.CameraOcrActivity;
import com.lorviza.cncalarms.R;
import com.lorviza.cncalarms.camera.GraphicOverlay;
import com.google.android.gms.internal.vision.LineData;
import com.google.android.gms.internal.vision.WordData;

import listener.TouchListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;
import java.util.Queue;

import graphic.OverlayGraphic;

public final class OcrResultProcessor implements TouchListener {

    public OcrResultProcessor(SparseArray blocks, FrameMetadata state, boolean operational) {
        source = blocks;
        this.target = state;
        this.busy = operational;
    }

    /**
     * pollNext locks on this. processResults casts it to GraphicOverlay on this instance and reads
     * it as a SparseArray of TextBlock on the argument.
     */
    public final Object source;
    /**
     * Cast to Queue in pollNext and to CameraOcrActivity in processResults.
     */
    public Object target;
    /**
     * Guards pollNext; unless it is true, processResults does nothing beyond clearing the box
     * text.
     */
    public boolean busy;

    public OcrResultProcessor() {
        source = new Object();
    }

    /**
     * Construct the OCR result processor, for detecting text regions of interest defined by
     * the mediator overlay, and displaying the current detection.
     * @param overlay The mediator overlay for the live camera preview, with a region of interest
     * @param activity The activity for the camera feed with preview
     */
    public OcrResultProcessor(CameraOcrActivity activity, GraphicOverlay overlay) {
        this.target = activity;
        source = overlay;
    }

    /**
     * Claims the busy flag under the lock, polls one queue item, then clears the flag in a second
     * locked section; a call made while busy, or with no target, returns at once. On an empty
     * queue, poll returns null, which requireNonNull rejects with a NullPointerException.
     */
    public final void pollNext() {
        synchronized(source) {
            if (target == null || busy) {
                return;
            }
            busy = true;
        }
        synchronized (source) {
            Objects.requireNonNull(((Queue<?>) target).poll());
            busy = false;
        }
    }

    /**
     * Looks for alarm numbers among the OCR results inside the focus box and shows the best match.
     * @param source OCR block results
     */
    public final void processResults(OcrResultProcessor source) {
        // Clears the previous result first, so the box reverts to idle unless a match below sets
        // new text.
        OverlayGraphic textGraphic = ((GraphicOverlay)this.source).getFirst();
        if (textGraphic != null) {
            ((FocusBoxGraphic)textGraphic).text = "";
        }
        ((GraphicOverlay)this.source).postInvalidate();
        if (busy) {
            FocusBoxGraphic focusBoxGraphic = (FocusBoxGraphic)((GraphicOverlay)this.source).getFirst();

            ArrayList<AlarmQuery> potentialCleanedAlarms = new ArrayList<>();
            for (int x = 0; x < ((SparseArray<?>)source.source).size(); ++x) {
                final TextBlock block = (TextBlock) ((SparseArray<?>)source.source).valueAt(x);
                // Joins the block's line texts with newlines; each AlarmQuery carries this
                // whole-block text alongside its word.
                String dump = "";
                for (int i = 0, len = block.items.length; i < len; ++i) {
                    if (i == 0) {
                        dump = block.items[i].text;
                        continue;
                    }
                    dump += "\n" + block.items[i].text;
                }

                // lines and elements are built lazily and cached on the block and line
                List<TextLine> lines;
                if (block.items.length == 0) {
                    lines = new ArrayList<>(0);
                } else {
                    if (block.lines == null) {
                        block.lines = new ArrayList<>(block.items.length);
                        for (LineData item : block.items) {
                            block.lines.add(new TextLine(item));
                        }
                    }
                    lines = block.lines;
                }
                for (TextLine line: lines) {
                    List<TextElement> elements;
                    if (line.line.words.length == 0) {
                        elements = new ArrayList<>(0);
                    } else {
                        if (line.elements == null) {
                            line.elements = new ArrayList<>(line.line.words.length);
                            for (WordData word : line.line.words) {
                                line.elements.add(new TextElement(word));
                            }
                        }
                        elements = line.elements;
                    }
                    for (TextElement elem: elements) {
                        String text = elem.element.text;
                        boolean vetted = false;
                        // Only words of 3 to 9 characters inclusive are candidates. Each word's
                        // frame rectangle is mapped into overlay coordinates, x through scaleX and
                        // y by the overlay's height scale.
                        if (text.length() >= 3 && text.length() <= 9) {
                            RectF orig = new RectF(elem.getBoundingBox());
                            orig.left = focusBoxGraphic.scaleX(orig.left);
                            orig.top *= focusBoxGraphic.overlay.heightScale;
                            orig.right = focusBoxGraphic.scaleX(orig.right);
                            orig.bottom *= focusBoxGraphic.overlay.heightScale;

                            // only the vertical extent has to lie within the focus box
                            RectF actual = new RectF(focusBoxGraphic.box);
                            // Widening to 0..999999 makes contains depend only on top and bottom,
                            // so a word that sticks out sideways still passes here; full
                            // containment is checked after parsing.
                            actual.left = 0;
                            actual.right = 999999;
                            vetted = actual.contains(orig);
                        }
                        if (vetted) {
                            potentialCleanedAlarms.add(new AlarmQuery(elem, dump));
                        }
                    }
                }

            }
            if (potentialCleanedAlarms.size() > 0) {
                AlarmNumberParser matched = null;
                // A contained formatType 1 parse wins immediately; otherwise the last contained
                // valid parse in collection order is kept.
                for (AlarmQuery query: potentialCleanedAlarms) {
                    AlarmNumberParser parser = new AlarmNumberParser(query);
                    if (parser.valid) {
                        RectF orig = new RectF(parser.source.getBoundingBox());
                        orig.left = focusBoxGraphic.scaleX(orig.left);
                        orig.top *= focusBoxGraphic.overlay.heightScale;
                        orig.right = focusBoxGraphic.scaleX(orig.right);
                        orig.bottom *= focusBoxGraphic.overlay.heightScale;
                        // move the left edge to where the alarm number starts within the text
                        float width_ = orig.right - orig.left;
                        float estimatedStartPerChar = width_ / parser.raw.length();
                        orig.left = orig.left + (parser.offset * estimatedStartPerChar);
                        if (focusBoxGraphic.box.contains(orig)) {
                            if (parser.formatType != 1) {
                                matched = parser;
                            } else {
                                matched = parser;
                                break;
                            }
                        }
                    }
                }
                if (matched != null) {
                    final String finalValidation = matched.number;
                    OverlayGraphic maybeNull_ = ((GraphicOverlay)this.source).getFirst();
                    if (maybeNull_ != null) {
                        ((FocusBoxGraphic)maybeNull_).text = finalValidation;
                    }
                    ((GraphicOverlay)this.source).postInvalidate();

                    final CameraOcrActivity callback = (CameraOcrActivity)target;

                    // The activity is updated only when it is not searching. The label and button
                    // change when the current text is the searching placeholder (ignoring case) or
                    // differs from the new number, while lastDetectionTime is refreshed on every
                    // such match.
                    if (!callback.isSearching && !finalValidation.isEmpty()) {
                        if (callback.detectedText.equalsIgnoreCase(callback.getString(R.string.searching_text)) || !callback.detectedText.equals(finalValidation)) {
                            callback.detectedText = finalValidation;
                            callback.textView.setText(finalValidation);
                            callback.captureButton.setBackgroundResource(R.color.colorOffFANUCYellow);
                        }
                        callback.lastDetectionTime = Calendar.getInstance().getTime();
                    }
                    // Returning here skips resetSearchIfStale, which runs only when no candidate
                    // matched.
                    return;
                }
            }
            ((CameraOcrActivity)target).resetSearchIfStale();
        }

    }

    @Override
    public final boolean onTouch(View v) {
        Objects.requireNonNull(source);
        throw null;
    }
}
