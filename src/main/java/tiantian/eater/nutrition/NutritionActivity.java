/*
 * Shows a nutrition screen with an arc holding a score from 0 to 99 and its grade, plus fifteen
 * rows of progress bars with advice labels. onCreate binds the views, wires the rows and the more
 * and doctor buttons to listeners, and computes the score once. onResume rebuilds the bars each
 * time the screen returns. Bar values come from a FoodItem that accumulates the stored records,
 * compared against reference intakes from NutritionCalculator, NutritionScorer and MealTargets.
 * The score comes from DietAdvisor plus per-food scores from FoodScorer, and
 * NutritionCheckListener reads it later.
 */
package tiantian.eater.nutrition;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Time;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import tiantian.eater.R;
import tiantian.eater.base.database.RecordCache;
import tiantian.eater.base.database.RecordRows;
import tiantian.eater.base.database.ThemeHelper;
import tiantian.eater.base.nutrition.NutritionCalculator;
import tiantian.eater.nutrition2.DietAdvisor;
import tiantian.eater.nutrition2.MealTargets;
import tiantian.eater.nutrition2.NutritionScorer;
import tiantian.eater.exercise.session.FoodItem;
import tiantian.eater.record.FoodScorer;
import tiantian.eater.widget.CustomArc;

public class NutritionActivity extends Activity {

    /**
     * Holds the overall score, set by refreshScore and clamped to 0–99. NutritionCheckListener
     * reads it to choose between opening IllActivity and showing a toast.
     */
    int score;
    ImageButton more;
    ImageButton doctor;
    TextView tile;
    TextView tile1;
    /**
     * Holds the boolean "main" extra of the starting intent, which is false when the extra is
     * absent.
     */
    boolean main = false;
    LinearLayout vc0;
    LinearLayout ve0;
    LinearLayout na0;
    LinearLayout ca0;
    LinearLayout fe0;
    LinearLayout va0;

    LinearLayout enegy;
    LinearLayout protain;
    LinearLayout fat;
    LinearLayout co;
    LinearLayout shan0;
    LinearLayout dan0;
    LinearLayout vb10;
    LinearLayout vb20;
    LinearLayout vb30;
    ProgressBar pgenegy;
    ProgressBar pgprotain;
    ProgressBar pgfat;
    ProgressBar pgco;
    ProgressBar pgshan;
    ProgressBar pgdan;
    ProgressBar pgvb1;
    ProgressBar pgvb2;
    ProgressBar pgvb3;
    ProgressBar pgvc;
    ProgressBar pgve;
    ProgressBar pgna;
    ProgressBar pgca;
    ProgressBar pgfe;
    ProgressBar pgva;

    TextView tvenegy;
    TextView tvprotain;
    TextView tvfat;
    TextView tvco;
    TextView tvshan;
    TextView tvdan;
    TextView tvvb1;
    TextView tvvb2;
    TextView tvvb3;
    TextView tvvc;
    TextView tvve;
    TextView tvna;
    TextView tvca;
    TextView tvfe;
    TextView tvva;

    /**
     * Arc view that displays the score and its grade label. It must be bound before refreshScore
     * runs.
     */
    CustomArc arc;

    /**
     * A single listener instance shared by all fifteen nutrient rows. It is created with this
     * activity during field initialisation, before onCreate runs.
     */
    View.OnClickListener itemclick = new NutritionItemClickListener(this);

    /**
     * Updates one main-nutrient row. It makes the row visible, sets the bar from the percentage of
     * the reference intake and colours the label from str[index]. It always returns true.
     */
    private boolean addNewProgressView(FoodItem item, Context view,
                                       View newLayout, ProgressBar progress, int index, TextView text,
                                       String[] str) {
        float[] refs = NutritionScorer.currentReference(view);
        // The percentage of the reference is truncated to an int: 30 against a reference of 50
        // gives 60, which is drawn as primary progress 60.
        int result = (int) (item.getMainNutrients()[index] * 100f / refs[index]);
        // This is the limit before the bar switches to excess mode: 110 percent, or 125 for index
        // 1. Index 1 at 140 percent shows primary 0 and secondary 15, and index 2 at 120 percent
        // shows secondary 10.
        int leastHead = 110;
        if (index == 1) {
            leastHead = 125;
        }
        if (newLayout != null) {
            newLayout.setVisibility(View.VISIBLE);
        }
        // above the limit only the excess is shown, as secondary progress
        if (result > leastHead) {
            if (progress != null) {
                progress.setProgress(0);
                progress.setSecondaryProgress(result - leastHead);
            }
        } else {
            if (progress != null) {
                progress.setSecondaryProgress(0);
                progress.setProgress(result);
            }
        }

        Time t = new Time();
        t.setToNow();

        // The label is matched against three resource strings. The first gives grey text and
        // progressstyle, the second gives blue text and progressstyle2, and the third gives orange
        // text with the drawable unchanged. Any other label keeps its colour but is still shown.
        // The first two branches use the bar, so a row passed with a text view needs its progress
        // bar as well.
        if (text != null) {
            if (str[index].equals(view.getString(R.string.eatok))) {
                text.setTextColor(0xff666666);
                progress.setProgressDrawable(view.getResources().getDrawable(
                        R.drawable.progressstyle));
            } else if (str[index].equals(view
                    .getString(R.string.prefeteatlow))) {
                text.setTextColor(0xff0099cc);
                progress.setProgressDrawable(view.getResources().getDrawable(
                        R.drawable.progressstyle2));
            } else if (str[index].equals(view
                    .getString(R.string.prefeteatmuch))) {
                text.setTextColor(0xffff6a00);
            }
            text.setText(str[index]);
        }
        return true;
    }

    /**
     * Updates one detail-nutrient row, whose views sit at position index + 4 of the row arrays and
     * whose label is str[index + 4]. The amount is first compared with the fixed default intake.
     * It is then compared with the share of the personal reference intake that MealTargets expects
     * by the current hour.
     */
    private void addProgressByHour(FoodItem item, Context view,
                                   View newLayout, ProgressBar progress, int index, TextView text,
                                   String[] str) {
        Time t = new Time();
        t.setToNow();

        // At 120 percent or more of the default intake, the bar shows only the amount over 100 as
        // secondary progress: 45 against a default of 30 is 150 percent and gives secondary 50.
        if (((item.getDetailNutrients()[index] * 100f) / NutritionCalculator.defaultReferenceIntake[index]) >= 120) {
            if (progress != null) {
                progress.setProgress(0);
                progress.setSecondaryProgress((int) ((item.getDetailNutrients()[index] * 100f)
                        / NutritionCalculator.defaultReferenceIntake[index] - 100));
            }
        } else {

            // compare against the share of the daily intake expected by this hour
            if (((int) ((item.getDetailNutrients()[index] * 100f) / (NutritionCalculator
                    .getReferenceIntake(view)[index] * MealTargets
                    .getHourlyFactor(t.hour, view)))) >= 170) {
                // From 100 percent of the hourly share upward, including this 170 percent case,
                // the bar is drawn full with no secondary part.
                if (progress != null) {
                    progress.setProgress(100);
                    progress.setSecondaryProgress(0);
                }
            } else if (((int) ((item.getDetailNutrients()[index] * 100f) / (NutritionCalculator
                    .getReferenceIntake(view)[index] * MealTargets
                    .getHourlyFactor(t.hour, view)))) >= 100) {
                if (progress != null) {
                    progress.setProgress(100);
                    progress.setSecondaryProgress(0);
                }
            } else {
                // Below the hourly share the bar shows the plain percentage: 30 eaten against a
                // reference of 100 with an hourly factor of 0.5 gives 30 * 100 / 50 = 60.
                int value = (int) ((item.getDetailNutrients()[index] * 100f) / (NutritionCalculator
                        .getReferenceIntake(view)[index] * MealTargets
                        .getHourlyFactor(t.hour, view)));
                // The factor steps by hour: 0 up to hour 10, 0.3 up to hour 15 and 0.7 after that.
                // goalCal is that share of the reference intake, so a reference of 800 at hour 14
                // gives 240.
                float factor = 0.0f;
                if (t.hour <= 10) {
                    factor = 0f;
                } else if (t.hour <= 15) {
                    factor = 0.3f;
                } else {
                    factor = 0.7f;
                }
                int goalCal = (int) (NutritionCalculator
                        .getReferenceIntake(view)[index] * factor);
                if ((int) item.getDetailNutrients()[index] * 100 - goalCal < 0) {

                }
                if (progress != null) {
                    progress.setProgress(value);
                    progress.setSecondaryProgress(0);
                }
                if (value > 100) {
                    value = 100;
                }
                if (value < 5) {
                    if (progress != null) {
                        progress.setProgress(value);
                        progress.setSecondaryProgress(0);
                    }
                } else if (value < 15) {
                    if (progress != null) {
                        progress.setProgress(value);
                        progress.setSecondaryProgress(0);
                    }
                } else {
                    if (index == 7 || index == 8) {
                        if (value < 32) {
                            if (progress != null) {
                                progress.setProgress(value);
                                progress.setSecondaryProgress(0);
                            }
                        }
                    }
                }
            }
        }
        // Label colours use str[index + 4]. The first match gives grey, the second gives blue with
        // progressstyle2 on the bar, and the third gives orange. Unmatched labels keep their
        // colour but are still shown.
        if (text != null) {
            if (str[index + 4].equals(view.getString(R.string.eatok))) {
                text.setTextColor(0xff666666);
            } else if (str[index + 4].equals(view
                    .getString(R.string.eatnoenough))) {
                text.setTextColor(0xff0099cc);
                progress.setProgressDrawable(view.getResources().getDrawable(
                        R.drawable.progressstyle2));
            } else if (str[index + 4].equals(view
                    .getString(R.string.prefeteatfull))) {
                text.setTextColor(0xffff6a00);
            }
            text.setText(str[index + 4]);
        }
    }

    /**
     * Computes the score shown on the arc. It adds DietAdvisor's energy score to the FoodScorer
     * score of each cached record's column 0, clamps the sum to 0–99 and grades it with two
     * thresholds.
     */
    public void refreshScore() {
        DietAdvisor advisor = new DietAdvisor(this);
        score = advisor.computeEnergyScore(this);
        RecordRows mRows = RecordCache.loadRecords(this);
        int extra = 0;
        if (mRows != null && mRows.size() > 0) {
            int count = mRows.size();
            // Rewinds so that the loop reads count records from the start, scoring each by the
            // name in column 0.
            mRows.rewind();
            FoodScorer foodScorer = new FoodScorer();
            for (int i = 0; i < count; i++) {
                extra += foodScorer.scoreByName(mRows.getString(0));
                mRows.moveNext();
            }
        }

        score += extra;

        // For example, an energy score of 60 with records scoring +5 and -3 gives 62, which falls
        // in the middle grade of 46 to 69. Below 46 gets the first label, and 70 and up gets the
        // third.
        if (score < 0) {
            score = 0;
        } else if (score > 99) {
            score = 99;
        }
        String summary = "差";
        if (score < 46) {
            summary = "差";
        } else if (score < 70) {
            summary = "良";
        } else {
            summary = "优";
        }
        arc.setSmallStyle(true);
        arc.setScore(score, summary);

    }


    /**
     * Binds every view, attaches listeners, reads the "main" extra and computes the score. The
     * theme is applied before setContentView, and refreshScore runs last because it draws on arc.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ThemeHelper.applyTheme(this);
        setContentView(R.layout.showmainnutriton);
        more = (ImageButton) findViewById(R.id.more);
        doctor = (ImageButton) findViewById(R.id.doctor);
        tile1 = (TextView) findViewById(R.id.tile1);
        tile = (TextView) findViewById(R.id.tile);

        enegy = (LinearLayout) findViewById(R.id.enegy);
        protain = (LinearLayout) findViewById(R.id.protain);
        fat = (LinearLayout) findViewById(R.id.fat);
        co = (LinearLayout) findViewById(R.id.co);
        shan0 = (LinearLayout) findViewById(R.id.shan0);
        dan0 = (LinearLayout) findViewById(R.id.dan0);
        vb10 = (LinearLayout) findViewById(R.id.vb10);
        vb20 = (LinearLayout) findViewById(R.id.vb20);
        vb30 = (LinearLayout) findViewById(R.id.vb30);
        vc0 = (LinearLayout) findViewById(R.id.vc0);
        ve0 = (LinearLayout) findViewById(R.id.ve0);
        na0 = (LinearLayout) findViewById(R.id.na0);
        ca0 = (LinearLayout) findViewById(R.id.ca0);
        fe0 = (LinearLayout) findViewById(R.id.fe0);
        va0 = (LinearLayout) findViewById(R.id.va0);
        pgenegy = (ProgressBar) findViewById(R.id.pgenegy);
        pgprotain = (ProgressBar) findViewById(R.id.pgprotain);
        pgfat = (ProgressBar) findViewById(R.id.pgfat);
        pgco = (ProgressBar) findViewById(R.id.pgco);
        pgshan = (ProgressBar) findViewById(R.id.pgshan);
        pgdan = (ProgressBar) findViewById(R.id.pgdan);
        pgvb1 = (ProgressBar) findViewById(R.id.pgvb1);
        pgvb2 = (ProgressBar) findViewById(R.id.pgvb2);
        pgvb3 = (ProgressBar) findViewById(R.id.pgvb3);
        pgvc = (ProgressBar) findViewById(R.id.pgvc);
        pgve = (ProgressBar) findViewById(R.id.pgve);
        pgna = (ProgressBar) findViewById(R.id.pgna);
        pgca = (ProgressBar) findViewById(R.id.pgca);
        pgfe = (ProgressBar) findViewById(R.id.pgfe);
        pgva = (ProgressBar) findViewById(R.id.pgva);

        pgprotain = (ProgressBar) findViewById(R.id.pgprotain);
        tvenegy = (TextView) findViewById(R.id.tvenegy);
        tvprotain = (TextView) findViewById(R.id.tvprotain);
        tvfat = (TextView) findViewById(R.id.tvfat);
        tvco = (TextView) findViewById(R.id.tvco);
        tvshan = (TextView) findViewById(R.id.tvshan);
        tvdan = (TextView) findViewById(R.id.tvdan);
        tvvb1 = (TextView) findViewById(R.id.tvvb1);
        tvvb2 = (TextView) findViewById(R.id.tvvb2);
        tvvb3 = (TextView) findViewById(R.id.tvvb3);
        tvvc = (TextView) findViewById(R.id.tvvc);
        tvve = (TextView) findViewById(R.id.tvve);
        tvna = (TextView) findViewById(R.id.tvna);
        tvca = (TextView) findViewById(R.id.tvca);
        tvfe = (TextView) findViewById(R.id.tvfe);
        tvva = (TextView) findViewById(R.id.tvva);

        tvprotain = (TextView) findViewById(R.id.tvprotain);

        arc = (CustomArc) findViewById(R.id.arc);

        // All fifteen rows share itemclick. The more button gets a KindClickListener, and doctor
        // gets a NutritionCheckListener that acts on the current score.
        enegy.setOnClickListener(itemclick);
        protain.setOnClickListener(itemclick);
        fat.setOnClickListener(itemclick);
        co.setOnClickListener(itemclick);
        shan0.setOnClickListener(itemclick);
        dan0.setOnClickListener(itemclick);
        vb10.setOnClickListener(itemclick);
        vb20.setOnClickListener(itemclick);
        vb30.setOnClickListener(itemclick);
        na0.setOnClickListener(itemclick);
        ca0.setOnClickListener(itemclick);
        fe0.setOnClickListener(itemclick);
        va0.setOnClickListener(itemclick);
        vc0.setOnClickListener(itemclick);
        ve0.setOnClickListener(itemclick);

        more.setOnClickListener(new KindClickListener(this));
        doctor.setOnClickListener(new NutritionCheckListener(this));
        Intent intent = getIntent();
        main = intent.getBooleanExtra("main", false);
        refreshScore();

    }

    /**
     * Rebuilds the nutrient bars each time the screen becomes visible, so they are recomputed from
     * the stored records on every return.
     */
    @Override
    public void onResume() {
        super.onResume();

        // The three arrays must stay in the same order. Positions 1 to 3 are filled from
        // main-nutrient indexes 1 to 3, and positions 4 to 14 (shan0 through va0, with dan0 at 13)
        // from detail indexes 0 to 10.
        View[] ls = new View[]{enegy, protain, fat, co,
                shan0, vb10, vb20, vb30, vc0, ve0, na0, ca0, fe0, dan0, va0};

        ProgressBar[] pgs = new ProgressBar[]{pgenegy, pgprotain, pgfat, pgco,
                pgshan, pgvb1, pgvb2, pgvb3, pgvc, pgve, pgna, pgca, pgfe,
                pgdan, pgva};

        TextView[] tvs = new TextView[]{tvenegy, tvprotain, tvfat, tvco,
                tvshan, tvvb1, tvvb2, tvvb3, tvvc, tvve, tvna, tvca, tvfe,
                tvdan, tvva};

        addAllProgressView(getApplicationContext(), ls, pgs, tvs);

    }

    /**
     * Accumulates the stored records into one FoodItem and updates the rows from it. Each of the
     * three arrays needs at least 15 entries.
     */
    public void addAllProgressView(Context context, View[] ls,
                                   ProgressBar[] pgs, TextView[] tvs) {
        FoodItem item = new FoodItem();
        item.accumulateRecords(context);
        String[] str = DietAdvisor.adviceLabels;

        // the first four rows are the main nutrients, the rest follow from index 4
        for (int i = 0; i < 11; i++) {
            // Position 0 is not updated here; only positions 1 to 3 go through the main-nutrient
            // check.
            if (i < 4) {
                if (i != 0) {
                    addNewProgressView(item, context, ls[i], pgs[i], i, tvs[i],
                            str);
                }
            }
            // Every pass also updates position i + 4 from detail index i, so i = 10 reaches the
            // last row at position 14.
            addProgressByHour(item, context, ls[i + 4], pgs[i + 4], i,
                    tvs[i + 4], str);
        }
    }

    /**
     * Performs the same refresh as onResume, for callers that need the bars recomputed outside the
     * lifecycle.
     */
    public void refreshNutrients() {
        View[] ls = new View[]{enegy, protain, fat, co,
                shan0, vb10, vb20, vb30, vc0, ve0, na0, ca0, fe0, dan0, va0};

        ProgressBar[] pgs = new ProgressBar[]{pgenegy, pgprotain, pgfat, pgco,
                pgshan, pgvb1, pgvb2, pgvb3, pgvc, pgve, pgna, pgca, pgfe,
                pgdan, pgva};

        TextView[] tvs = new TextView[]{tvenegy, tvprotain, tvfat, tvco,
                tvshan, tvvb1, tvvb2, tvvb3, tvvc, tvve, tvna, tvca, tvfe,
                tvdan, tvva};

        addAllProgressView(getApplicationContext(), ls, pgs, tvs);

    }
}
