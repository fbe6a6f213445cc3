/*
 * Scores each food item in the shared static FoodRecorder.pending list and passes the floats to
 * ScoreCalculator.calculateScores, which produces the returned integer list. For every item,
 * computeItemScore combines four sub-scores: a kind-deficit score (computeSharedScore), a meal and
 * intake score (computeAuxScore), a nutrient level and balance score (computeNutritionScore) and a
 * base score from FoodScorer. It weights them by the item's total and water ratio, damps positive
 * parts when others are negative, then shifts the sum by the day's energy share. Index k refers to
 * positions in the pending list, so the list has to stay unchanged while computeScores runs.
 */
package tiantian.eater.record;

import android.content.Context;

import android.util.Log;

import java.util.ArrayList;

import tiantian.eater.base.database.RecordCache;
import tiantian.eater.base.nutrition.AppUtils;
import tiantian.eater.nutrition3.FoodRecorder;
import tiantian.eater.exercise.session.FoodItem;
import tiantian.eater.nutrition2.NutritionCalculator;
import tiantian.eater.nutrition2.NutritionScorer;
import tiantian.eater.nutrition2.NutritionScorer2;

public class ScoreCalculator2 {

    /**
     * Piecewise portion weight from the item's total, with jumps at the band edges: 29 gives 0.468
     * but 30 gives 0.45, and 45 gives (45+15)/100 = 0.6. From 120 up it is 1.0, then 1.08 from 150
     * and 1.15 from 250.
     */
    private float getRatioFactor(float weight) {
        float weightPecent = 1.0F;
        if(weight < 30.0F) {
            weightPecent = weight / 62.0F;
        } else if(weight < 60.0F) {
            weightPecent = (weight + 15.0F) / 100.0F;
        } else if(weight < 90.0F) {
            weightPecent = (weight + 90.0F) / 220.0F;
        } else if(weight < 120.0F) {
            weightPecent = (weight + 120.0F) / 240.0F;
        } else if(weight < 150.0F) {
            weightPecent = 1.0F;
        } else if(weight < 250.0F) {
            weightPecent = 1.08F;
        } else {
            weightPecent = 1.15F;
        }

        return weightPecent;
    }

    /**
     * energyPercent sums element 0 of every pending item's main nutrients, divides by dayenergy,
     * then adds maxEnergy. Above 0.7 a penalty grows with the excess. Below 0.52 positive scores
     * are boosted and a bonus added. From 0.52 to 0.7 the score passes through. Kinds 1 and 2 in
     * ds skip the deepening of negative results and get milder or no shrinking of positive ones.
     */
    private float adjustScoreByEnergy(float maxEnergy, float dayenergy, float score, float weightPecent, int ds) {
        if(AppUtils.debugMode) {
            Log.d("", "ygn_score_step3_enegypecent before:score" + score);
        }
        float benergy = 0.0F;

        for(int enegypecent = 0; enegypecent < FoodRecorder.pending.size(); ++enegypecent) {
            benergy += FoodRecorder.pending.get(enegypecent).getMainNutrients()[0];
        }

        // A dayenergy of zero gives Infinity for a positive sum, taking the top branch, or NaN for
        // a zero sum, which matches no branch and leaves the score as is.
        float energyPercent = benergy / dayenergy + maxEnergy;
        // Example at unit weight and AppUtils.scale: 1.2 subtracts (1.2-0.75)*22 = 9.9, so 5
        // becomes -4.9. A kind other than 1 or 2 then gives -5.635.
        if(energyPercent > 1.0F) {
            score -= (energyPercent - 0.75F) * 22.0F * weightPecent * AppUtils.scale;
            if(score < 0.0F) {
                if(ds != 1 && ds != 2) {
                    score *= 1.15F;
                }
            } else if(ds != 1 && ds != 2) {
                score *= 0.58F;
            } else {
                score *= 0.88F;
            }
        } else if(energyPercent > 0.94F) {
            score -= (energyPercent - 0.66F) * 18.0F * weightPecent * AppUtils.scale;
            if(score < 0.0F) {
                if(ds != 1 && ds != 2) {
                    score *= 1.13F;
                }
            } else if(ds != 1 && ds != 2) {
                score *= 0.64F;
            } else {
                score *= 0.9F;
            }
        } else if(energyPercent > 0.865F) {
            score -= (energyPercent - 0.6F) * 14.0F * weightPecent * AppUtils.scale;
            if(score < 0.0F) {
                if(ds != 1 && ds != 2) {
                    score *= 1.12F;
                }
            } else if(ds != 1 && ds != 2) {
                score *= 0.7F;
            } else {
                score *= 0.9F;
            }
        } else if(energyPercent > 0.8F) {
            score -= (energyPercent - 0.58F) * 13.0F * weightPecent * AppUtils.scale;
            if(score < 0.0F) {
                if(ds != 1 && ds != 2) {
                    score *= 1.11F;
                }
            } else if(ds != 1 && ds != 2) {
                score *= 0.75F;
            }
        } else if(energyPercent > 0.74F) {
            score -= (energyPercent - 0.58F) * 12.0F * weightPecent * AppUtils.scale;
            if(score < 0.0F) {
                if(ds != 1 && ds != 2) {
                    score *= 1.07F;
                }
            } else if(ds != 1 && ds != 2) {
                score *= 0.82F;
            }
        } else if(energyPercent > 0.7F) {
            score -= (energyPercent - 0.58F) * 9.0F * weightPecent * AppUtils.scale;
            if(score < 0.0F) {
                if(ds != 1 && ds != 2) {
                    score *= 1.04F;
                }
            } else if(ds != 1 && ds != 2) {
                score *= 0.9F;
            }
        } else if(energyPercent < 0.1F) {
            // The boost comes before the additive bonus, so the bonus is never multiplied. Example
            // for the 0.35 band: energyPercent 0.3 turns 2 into 2*1.24 + (0.41-0.3)*6 = 3.14.
            if(score > 0.0F) {
                score *= 1.25F;
            }

            score += (0.24F - energyPercent) * 8.0F * weightPecent * AppUtils.scale;
        } else if(energyPercent < 0.35F) {
            if(score > 0.0F) {
                score *= 1.24F;
            }

            score += (0.41F - energyPercent) * 6.0F * weightPecent * AppUtils.scale;
        } else if(energyPercent < 0.45F) {
            if(score > 0.0F) {
                score *= 1.18F;
            }

            score += (0.46F - energyPercent) * 5.0F * weightPecent * AppUtils.scale;
        } else if(energyPercent < 0.52F) {
            float bonus = (0.54F - energyPercent) * 4.0F * weightPecent * AppUtils.scale;
            if(score > 0.0F) {
                score *= 1.12F;
            }

            score += bonus;
        }

        if(AppUtils.debugMode) {
            Log.d("", "ygn_score_step3_enegypecent :score" + score + "_enegypecent:" + energyPercent);
        }

        return score;
    }

    /**
     * Ratios up to 0.12 keep full weight 1.0. Larger ones give 1 minus the ratio, so 0.3 gives
     * 0.7.
     */
    private float getWaterFactor(float waterScore) {
        float waterPecent;
        if(waterScore > 0.12F) {
            waterPecent = 1.0F - waterScore;
        } else {
            waterPecent = 1.0F;
        }

        return waterPecent;
    }

    private float computeItemScore(float maxEnergy, Context context, float dayenergy, int k, int ds) {
        FoodItem record = FoodRecorder.pending.get(k);

        float sharedScore = 0.0F;
        // Kind -1 gets no shared score. Only negative values are softened: kind 3 keeps 46%, kinds
        // 0, 5 and 8 keep 65%, and every other kind keeps 27%.
        if(record.getKind() != -1) {
            sharedScore = this.computeSharedScore(context, k, ds);
            if(record.getKind() == 0 || record.getKind() == 5 || record.getKind() == 3 || record.getKind() == 8) {
                if(record.getKind() == 3) {
                    if(sharedScore < 0.0F) {
                        sharedScore *= 0.46F;
                    }
                } else if(sharedScore < 0.0F) {
                    sharedScore *= 0.65F;
                }
            } else if(sharedScore < 0.0F) {
                sharedScore *= 0.27F;
            }
        }

        float auxScore = this.computeAuxScore(context, record, ds);
        float nutritionScore = this.computeNutritionScore(context, record);
        float baseScore = this.computeBaseScore(record);
        // Stretched by 1.75, then compressed past ±6 at a quarter slope: 4 becomes 7, then 6.25.
        baseScore *= 1.75F;
        if(baseScore > 6.0F) {
            baseScore = (baseScore - 6.0F) * 0.25F + 6.0F;
        }

        if(baseScore < -6.0F) {
            baseScore = (baseScore + 6.0F) * 0.25F + -6.0F;
        }

        float weightPecent = this.getRatioFactor(record.getTotal());
        float waterPecent = this.getWaterFactor(record.score / record.getTotal());
        if(AppUtils.debugMode) {
            Log.d("", "ygn_score_step1-weightPecent" + weightPecent + "waterPecent" + waterPecent);
        }

        float adjustedWeight;
        // adjustedWeight lifts light portions toward 1 and scales only negative parts, so small
        // items lose less of their penalties than of their rewards. With maxEnergy above 0.5,
        // weight 0.4 and maxEnergy 0.8 give 0.4*0.8*0.5 + 0.4 = 0.56. Otherwise the 0.35 to 0.7
        // band closes 10% of the gap to 1, and below 0.35 it closes 23% for kind 5 and 12% for
        // other kinds. Everything else stays unchanged, including 0.7 to 0.8.
        if(weightPecent < 0.5F && maxEnergy > 0.5F) {
            adjustedWeight = weightPecent * maxEnergy * 0.5F + weightPecent;
            if(adjustedWeight > 1.0F) {
                adjustedWeight = 1.0F;
            }
        } else if(weightPecent < 0.8F && maxEnergy > 0.5F) {
            adjustedWeight = weightPecent * maxEnergy * 0.2F + weightPecent;
            if(adjustedWeight > 1.0F) {
                adjustedWeight = 1.0F;
            }
        } else if(weightPecent < 0.7F && weightPecent >= 0.35F) {
            adjustedWeight = weightPecent + 0.1F * (1.0F - weightPecent);
            if(adjustedWeight > 1.0F) {
                adjustedWeight = 1.0F;
            }
        } else if(weightPecent < 0.35F) {
            if(record.getKind() == 5) {
                adjustedWeight = weightPecent + 0.23F * (1.0F - weightPecent);
            } else {
                adjustedWeight = weightPecent + 0.12F * (1.0F - weightPecent);
            }

            if(adjustedWeight > 1.0F) {
                adjustedWeight = 1.0F;
            }
        } else {
            adjustedWeight = weightPecent;
        }

        float sharedPart;
        if(sharedScore < 0.0F) {
            sharedPart = sharedScore * adjustedWeight * waterPecent;
        } else {
            sharedPart = sharedScore * weightPecent * waterPecent;
        }

        float nutritionPart;
        if(nutritionScore < 0.0F) {
            nutritionPart = nutritionScore * adjustedWeight * waterPecent;
        } else {
            nutritionPart = nutritionScore * weightPecent * waterPecent;
        }

        if(AppUtils.debugMode) {
            Log.d("", "ygn_score_step1-weightPecent2:" + adjustedWeight + "|" + nutritionPart);
        }

        float basePart;
        if(baseScore < 0.0F) {
            // The factor keeps at least 38% of the remaining gap. With adjustedWeight*waterPecent
            // = 0.5 it is 0.5 + 0.5*0.38 = 0.69, so a base score of -4 gives -2.76.
            basePart = baseScore * (adjustedWeight * waterPecent + (1.0F - adjustedWeight * waterPecent) * 0.38F);
        } else {
            basePart = baseScore * (adjustedWeight * waterPecent + (1.0F - adjustedWeight * waterPecent) * 0.38F);
        }

        // Three stacked bands, then 72% for positives: 20 becomes 16.9, then 13.785, then about
        // 9.93.
        if(auxScore > 30.0F) {
            auxScore = 30.0F + 0.21F * (auxScore - 30.0F);
        }

        if(auxScore > 15.0F) {
            auxScore = 15.0F + 0.38F * (auxScore - 15.0F);
        }

        if(auxScore > 8.0F) {
            auxScore = 8.0F + 0.65F * (auxScore - 8.0F);
        }

        if(auxScore > 0.0F) {
            auxScore *= 0.72F;
        }

        if(AppUtils.debugMode) {
            Log.d("", "ygn_score_step1|" + sharedPart + "|" + auxScore + "|" + nutritionPart + "|" + basePart);
        }

        // A negative aux score halves positive shared and nutrition parts and subtracts 2, so 3
        // becomes -0.5.
        if(auxScore < 0.0F) {
            if(sharedPart > 0.0F) {
                sharedPart = sharedPart / 2.0F - 2.0F;
            }

            if(nutritionPart > 0.0F) {
                nutritionPart = nutritionPart / 2.0F - 2.0F;
            }
        }

        // A negative base part cuts positive parts and makes non-positive shared and aux parts 10%
        // larger in magnitude.
        if(basePart < 0.0F) {
            if(sharedPart > 0.0F) {
                sharedPart *= 0.65F;
            } else {
                sharedPart *= 1.1F;
            }

            if(auxScore > 0.0F) {
                auxScore *= 0.62F;
            } else {
                auxScore *= 1.1F;
            }

            if(nutritionPart > 0.0F) {
                nutritionPart *= 0.63F;
            }
        }

        // Positive shared and aux parts are cut harder the more negative nutrition is. The smaller
        // factor in each band applies when adjustedWeight is under 0.42.
        if(nutritionPart < -10.0F) {
            if(sharedPart > 0.0F) {
                sharedPart *= 0.7F;
            }

            if(auxScore > 0.0F) {
                auxScore *= 0.7F;
            }
        } else if(nutritionPart < -4.0F) {
            if(adjustedWeight < 0.42F) {
                if(sharedPart > 0.0F) {
                    sharedPart *= 0.7F;
                }

                if(auxScore > 0.0F) {
                    auxScore *= 0.7F;
                }
            } else {
                if(sharedPart > 0.0F) {
                    sharedPart *= 0.75F;
                }

                if(auxScore > 0.0F) {
                    auxScore *= 0.75F;
                }
            }
        } else if(nutritionPart < 0.0F) {
            if(adjustedWeight < 0.42F) {
                if(sharedPart > 0.0F) {
                    sharedPart *= 0.8F;
                }

                if(auxScore > 0.0F) {
                    auxScore *= 0.8F;
                }
            } else {
                if(sharedPart > 0.0F) {
                    sharedPart *= 0.88F;
                }

                if(auxScore > 0.0F) {
                    auxScore *= 0.88F;
                }
            }
        }

        if(sharedPart < 0.0F) {
            if(auxScore > 0.0F) {
                auxScore *= 0.85F;
            }

            if(nutritionPart > 0.0F) {
                nutritionPart *= 0.78F;
            }
        }

        // If isWithinLimit returns false, more than one set category flag with maxEnergy under 0.1
        // earns bonuses of 3 and 2. If it returns true, shared is cut to 65% and nutrition raised
        // by 30% whatever their signs, which deepens negative nutrition.
        if(!RecordCache.isWithinLimit(context)) {
            int flagCount = 0;
            boolean[] flags = RecordCache.getCategoryFlags(context);

            for(int index = 0; index < flags.length; ++index) {
                if(flags[index]) {
                    ++flagCount;
                }
            }

            if(flagCount > 1 && maxEnergy < 0.1F) {
                sharedPart += 3.0F;
                auxScore += 2.0F;
            }
        } else {
            sharedPart *= 0.65F;
            if(auxScore > 0.0F) {
                auxScore *= 0.7F;
            }

            nutritionPart *= 1.3F;
        }

        float total;
        // Base always counts 0.8. The other coefficients shift slightly with the signs. Shared 4,
        // aux 3, nutrition 2 and base 1 give 1.04 + 0.87 + 0.72 + 0.8 = 3.43.
        if(nutritionPart < 0.0F) {
            if(basePart < -1.0F) {
                total = 0.28F * sharedPart + 0.32F * auxScore + 0.33F * nutritionPart + 0.8F * basePart;
            } else {
                total = 0.27F * sharedPart + 0.3F * auxScore + 0.35F * nutritionPart + 0.8F * basePart;
            }
        } else if(basePart < -1.0F) {
            total = 0.27F * sharedPart + 0.31F * auxScore + 0.34F * nutritionPart + 0.8F * basePart;
        } else {
            total = 0.26F * sharedPart + 0.29F * auxScore + 0.36F * nutritionPart + 0.8F * basePart;
        }

        if(AppUtils.debugMode) {
            Log.d("", "ygn_score_step2 together scores total:" + total + "||" + sharedPart + "|" + auxScore + "|" + nutritionPart + "|" + basePart);
        }

        // The item's kind goes in as ds, so the energy step's exceptions for kinds 1 and 2 follow
        // the item.
        total = this.adjustScoreByEnergy(maxEnergy, dayenergy, total, weightPecent, record.getKind());
        if(AppUtils.debugMode) {
            Log.d("", "ygn_score ----------------------------");
        }

        // Water factors below 0.85 shrink the total whatever its sign.
        if(waterPecent < 0.3F) {
            total *= 0.45F;
        } else if(waterPecent < 0.6F) {
            total *= 0.52F;
        } else if(waterPecent < 0.85F) {
            total *= 0.65F;
        }

        // Positive totals drop to 36% for kind 0, or otherwise to 58% when the secondary id is 0.
        // Kind 3 then loses 30% at either sign.
        if(total > 0.0F) {
            if(record.getKind() == 0) {
                total *= 0.36F;
            } else if(record.getSecondaryExerciseId() == 0) {
                total *= 0.58F;
            }
        }

        if(record.getKind() == 3) {
            total *= 0.7F;
        }

        if(basePart < 0.0F) {
            if(total > 0.0F) {
                total *= 0.6F;
            }
        }

        return total;
    }

    /**
     * repeatCount counts other pending items of the same kind. An item that instead matches the
     * secondary id counts toward secondRepeatCount, so an item matching both counts once. Amounts
     * sum, over every pending item including k, the scores in slots whose id matches, so each item
     * needs at least five ids and scores.
     */
    private float computeSharedScore(Context context, int k, int ds) {
        int repeatCount = 0;
        int secondRepeatCount = 0;
        FoodItem record = FoodRecorder.pending.get(k);
        int kind = record.getKind();
        int isec = record.getSecondaryExerciseId();
        int len = FoodRecorder.pending.size();
        boolean isDoubleKind = record.countActive() > 1;
        if(len > 1) {
            for(int other = 0; other < len; ++other) {
                if(other != k) {
                    if(FoodRecorder.pending.get(other).getKind() == kind && kind >= 0) {
                        ++repeatCount;
                    } else if(FoodRecorder.pending.get(other).getKind() == isec && isec >= 0) {
                        ++secondRepeatCount;
                    }
                }
            }
        }

        float kindAmount = 0.0F;
        float secondKindAmount = 0.0F;
        NutritionCalculator nutritionCalculator = new NutritionCalculator();
        int j;
        if(kind >= 0) {
            for(j = 0; j < FoodRecorder.pending.size(); ++j) {
                for(int slot = 0; slot < 5; ++slot) {
                    if(FoodRecorder.pending.get(j).getExerciseIds()[slot] == kind) {
                        kindAmount += FoodRecorder.pending.get(j).getScores()[slot];
                    }
                }
            }
        }

        if(isec >= 0) {
            for(j = 0; j < FoodRecorder.pending.size(); ++j) {
                for(int slot = 0; slot < 5; ++slot) {
                    if(FoodRecorder.pending.get(j).getExerciseIds()[slot] == isec) {
                        secondKindAmount += FoodRecorder.pending.get(j).getScores()[slot];
                    }
                }
            }
        }

        // predictDeficit runs even for a negative kind, with amount zero. The secondary score
        // counts two thirds.
        float firstScore = nutritionCalculator.predictDeficit(kind, context, kindAmount, ds);
        float secondScore = 0.0F;
        if(isec >= 0) {
            secondScore = nutritionCalculator.predictDeficit(isec, context, secondKindAmount, ds) * 2.0F / 3.0F;
        }

        // With one active slot, kinds 1 and 2 divide a negative score by 3.5 and add 3, so -7
        // becomes 1.
        if(kind == 1 || kind == 2) {
            if(isDoubleKind) {
                if(firstScore < 0.0F) {
                    firstScore /= 2.0F;
                }
            } else if(firstScore < 0.0F) {
                firstScore = firstScore / 3.5F + 3.0F;
            }
        }

        if(isec == 1 || isec == 2) {
            if(secondScore < 0.0F) {
                secondScore /= 1.6F;
            }
        }

        //repeat kind decay
        float score = (secondRepeatCount > 0 ? secondScore / ((float)secondRepeatCount * 0.15F + ((float)secondRepeatCount + 1.0F)) : secondScore)
                + (repeatCount > 0 ? firstScore / ((float)repeatCount * 0.15F + ((float)repeatCount + 1.0F)) : firstScore);
        // The decay divides by 1.15n + 1 for n repeats, so two repeats turn 6.6 into 2. Stacked
        // bands then turn -30 into -24.2 and then -19.72.
        if(score < -20.0F) {
            score = -20.0F + 0.42F * (score + 20.0F);
        }

        if(score < -13.0F) {
            score = -13.0F + 0.6F * (score + 13.0F);
        }

        if(score > 20.0F) {
            score = 20.0F + 0.42F * (score - 20.0F);
        }

        if(score > 13.0F) {
            score = 13.0F + 0.6F * (score - 13.0F);
        }

        // Both softenings can apply to one negative score.
        if(kind == 1 || kind == 2) {
            if(isDoubleKind) {
                if(score < 0.0F) {
                    score *= 0.8F;
                }
            } else if(score < 0.0F) {
                score *= 0.68F;
            }
        }

        if(isec == 1 || isec == 2) {
            if(score < 0.0F) {
                score *= 0.75F;
            }
        }

        return score;
    }

    /**
     * Adds a tally of computeLevels results, a balance score from main nutrients 1 to 3 and a
     * positive penalty from FoodRecorder.computeScore. Each step is compressed in bands.
     */
    private float computeNutritionScore(Context context, FoodItem record) {
        NutritionResultView view = new NutritionResultView();
        ArrayList<Integer> scorelist = view.computeLevels(context, record);
        float total = 0.0F;

        for(int p = 0; p < scorelist.size(); ++p) {
            // Level 0 costs 0.6 and level 1 adds 1. Level 2 depends on position: position 2 costs
            // 3.6, and positions not listed add 0.9. Other level values are ignored.
            if(scorelist.get(p).intValue() == 0) {
                total -= 0.6F;
            } else if(scorelist.get(p).intValue() == 1) {
                ++total;
            } else if(scorelist.get(p).intValue() == 2) {
                if(p == 1) {
                    ++total;
                } else if(p == 2) {
                    total -= 3.6F;
                } else if(p == 0) {
                    total -= 2.6F;
                } else if(p == 10) {
                    total -= 2.5F;
                } else if(p == 13) {
                    total -= 0.6F;
                } else if(p == 3) {
                    total -= 0.6F;
                } else {
                    total += 0.9F;
                }
            }
        }

        // An empty array also counts as all zero.
        boolean allZero = true;

        for(int index = 0; index < record.getDetailNutrients().length; ++index) {
            if(record.getDetailNutrients()[index] > 0.01F) {
                allZero = false;
                break;
            }
        }

        if(allZero) {
            total += 4.6F;
        }

        // Stacked bands: 20 becomes 16.25, then 12.125.
        if(total > 15.0F) {
            total = 15.0F + 0.25F * (total - 15.0F);
        }

        if(total < -15.0F) {
            total = -15.0F + 0.25F * (total + 15.0F);
        }

        if(total > 8.0F) {
            total = 8.0F + 0.5F * (total - 8.0F);
        }

        if(total < -8.0F) {
            total = -8.0F + 0.5F * (total + 8.0F);
        }

        float balanceScore;
        // Element 3 is not subtracted when elements 1 and 2 together fall below a seventh of it.
        // Otherwise 10, 4, 48 gives 12.5 - 4 - 48/9.6 = 3.5.
        if(record.getMainNutrients()[1] + record.getMainNutrients()[2] < record.getMainNutrients()[3] / 7.0F) {
            balanceScore = 1.28F * record.getMainNutrients()[1] - 1.0F * record.getMainNutrients()[2];
        } else if(record.getMainNutrients()[1] > record.getMainNutrients()[2]) {
            balanceScore = 1.25F * record.getMainNutrients()[1] - 1.0F * record.getMainNutrients()[2] - record.getMainNutrients()[3] / 9.6F;
        } else {
            balanceScore = 1.25F * record.getMainNutrients()[1] - 1.0F * record.getMainNutrients()[2] - record.getMainNutrients()[3] / 8.0F;
        }

        // 20 becomes 12, then 8.08.
        if(balanceScore > 10.0F) {
            balanceScore = 10.0F + 0.2F * (balanceScore - 10.0F);
        }

        if(balanceScore > 5.0F) {
            balanceScore = 5.0F + 0.44F * (balanceScore - 5.0F);
        }

        if(balanceScore < -10.0F) {
            balanceScore = -10.0F + 0.22F * (balanceScore + 10.0F);
        }

        if(balanceScore < -5.0F) {
            balanceScore = -5.0F + 0.48F * (balanceScore + 5.0F);
        }

        if(record.getSumMacros() / record.getTotal() < 0.14F) {
            balanceScore *= 0.66F;
        } else if(record.getSumMacros() / record.getTotal() < 0.26F) {
            balanceScore *= 0.74F;
        }

        //double kind score decay
        int doubleKind = 0;
        if(record.countActive() > 1) {
            doubleKind = 1;
        }

        // Several active slots keep 78% of a negative balance, a single one keeps 66%.
        if(record.isAllowed(2)) {
            if(doubleKind != 0) {
                if(balanceScore < 0.0F) {
                    balanceScore *= 0.78F;
                }
            } else if(balanceScore < 0.0F) {
                balanceScore *= 0.66F;
            }
        }

        if(AppUtils.debugMode) {
            Log.d("", "ygn_score_0 stepself000:total" + total);
        }

        total += balanceScore;
        // Only a positive penalty is subtracted. For kinds other than 1 and 2 it is scaled to 54%
        // when the secondary id is 1 or 2, and to 85% otherwise. Kinds 1 and 2 get 50% or 36%
        // depending on active slots, and kind 8 gets a further 36%.
        float penalty = FoodRecorder.computeScore(record, context);
        if(penalty > 0.0F) {
            if(record.getKind() != 1 && record.getKind() != 2) {
                if(record.getSecondaryExerciseId() == 1 || record.getSecondaryExerciseId() == 2) {
                    penalty *= 0.54F;
                } else {
                    penalty *= 0.85F;
                }
            } else if(doubleKind != 0) {
                penalty *= 0.5F;
            } else {
                penalty *= 0.36F;
            }

            if(record.getKind() == 8) {
                penalty *= 0.36F;
            }

            total -= penalty;
        }

        if(AppUtils.debugMode) {
            Log.d("", "ygn_score_0 stepself:total:" + total + "back" + penalty + "good" + balanceScore);
        }

        // -20 becomes -15.92, then about -13.98.
        if(total < -14.0F) {
            total = -14.0F + 0.32F * (total + 14.0F);
        }

        if(total < -9.0F) {
            total = -9.0F + 0.72F * (total + 9.0F);
        }

        if(total > 14.0F) {
            total = 14.0F + 0.32F * (total - 14.0F);
        }

        if(total > 9.0F) {
            total = 9.0F + 0.68F * (total - 9.0F);
        }

        if(AppUtils.debugMode) {
            Log.d("", "ygn_score_0000 stepself000:total" + total);
        }

        return total;
    }

    /**
     * Rebuilds the day total on every call. Positive meal and intake scores keep 88% before
     * summing.
     */
    private float computeAuxScore(Context context, FoodItem record, int ds) {
        FoodItem day = new FoodItem();
        day.accumulateRecords(context);
        NutritionScorer nscorer = new NutritionScorer(day);
        float mealScore = nscorer.scoreMeal(record, context, ds);
        NutritionScorer2 nscorer2 = new NutritionScorer2(day);
        float intakeScore = nscorer2.compareIntake(record, context, ds);
        if(intakeScore > 0.0F) {
            intakeScore *= 0.88F;
        }

        if(mealScore > 0.0F) {
            mealScore *= 0.88F;
        }

        return intakeScore + mealScore;
    }

    private float computeBaseScore(FoodItem record) {
        FoodScorer foodscorer = new FoodScorer();
        return foodscorer.scoreItem(record);
    }

    /**
     * scores[i] belongs to pending item i. An empty pending list passes an empty array.
     */
    public ArrayList<Integer> computeScores(float maxEnergy, float dayenergy, Context context, int hack, int ds) {
        int len = FoodRecorder.pending.size();
        float[] scores = new float[len];

        for(int i = 0; i < len; ++i) {
            scores[i] = this.computeItemScore(maxEnergy, context, dayenergy, i, ds);
        }

        ScoreCalculator scc = new ScoreCalculator();
        return scc.calculateScores(context, hack, scores);
    }
}
