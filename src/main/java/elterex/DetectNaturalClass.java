/*
 * Runs as a background task that decides whether a chosen set of sounds can be selected from the
 * base inventory by feature values alone. It reports every minimal feature specification that does
 * so to a ShowReport receiver. isNatural first tests the feature values the target sounds share.
 * If those select only target sounds, it searches depth first, starting from an empty
 * specification and adding one candidate feature value at a time. Found specifications, report
 * text and progress go to the receiver, which must be set before run. markStopped, called from
 * another thread, clears the volatile flag so the recursion returns early.
 */
package elterex;

import gui.ShowReport;

public class DetectNaturalClass implements Runnable {
	public BareFeatureList base;
	BareFeatureList target;
	BareQueryResult targetQueryResult;
	/**
	 * Length of the shortest specification found so far, or -1 before any is found.
	 */
	int shortest  = -1;
	boolean shortestOnly = false;
	public volatile boolean stillRunning;
	ShowReport reportReceiver;
	StringBuffer report;
	int progress;
	
	public void setShortestOnly(boolean so) {
		shortestOnly = so;
		shortest = -1;
	}
	
	public boolean isNatural(BareFeatureList targetSounds) {
		progress = 0;
		report = new StringBuffer();
		
		targetQueryResult = new BareQueryResult(base);
		targetQueryResult.fromSymbols(targetSounds);
		boolean natural = false;
		BareFeatureList.PartialSymbol commons = targetSounds.commonFeaturesAsSymbol();
		if (isSufficientlyRestrictive(commons)) {
			// The search starts from an empty specification matching the whole inventory, uses the
			// shared features as candidates, and spans progress 0 to 100.
			findRestrictionsBetween(base.new PartialSymbol(), commons, BareQueryResult.fullFrom(base), 0, 100);
			natural = true;
		} else {
			// Lists the inventory sounds selected by the shared features that are not in the
			// target.
			BareQueryResult res = base.pureQuery(commons).subtract(targetQueryResult);
			sendMessage(
				"The sounds you have selected are not definable with a feature matrix in this inventory.\n"
				+"I found this out because the set of sounds defined by their common features:\n\n"
				+commons.toStringNamedRowed(5)
				+"\n\n"
				+"contains other sounds as well:\n\n"
				+res.toStringLabels()
				+"\n\n"
			);
		}
		putProgress(100);
		addToReport("\n\nDone.");
		return natural;
	}
	
	/**
	 * If the sounds matched by bottom all lie in the target, bottom is recorded as a minimal
	 * specification and the recursion stops on this branch. Otherwise each candidate is added to
	 * bottom to form a child branch.
	 */
	void findRestrictionsBetween(BareFeatureList.PartialSymbol bottom, BareFeatureList.PartialSymbol candidates, BareQueryResult bottomSounds, double fromProgress, double toProgress) {
		if (!stillRunning) return;
		if (targetQueryResult.contains(bottomSounds))  {
			System.out.println("MINIMAL SPEC! "+bottom.toString());
			putProgress((int) toProgress);
			addSpecification(bottom);
			addToReport(bottom.toString());
			if (shortest==-1 || shortest > bottom.feature.length)shortest = bottom.feature.length;
		} else {
			// With shortestOnly set, a branch already at least as long as the shortest
			// specification found is abandoned, and its whole progress range counts as done.
			if ( !(shortestOnly && shortest>-1 && bottom.feature.length >= shortest)) {
				System.out.println("\n====Ok, doing restrictions for"+bottom.toString());
				
	
				BareFeatureList.PartialSymbol newCandidates = candidates.getCopy(base);
				FutureSearches future = new FutureSearches();
				for (int i =0; i< candidates.feature.length; i++) {
					BareFeatureList.PartialSymbol newBottom = bottom.getCopy(base);
					newBottom.addFeatureValue(candidates.feature[i], candidates.value[i]);
					BareQueryResult newBottomSounds = base.pureQuery(newBottom);
					// When adding the feature leaves the matched set no smaller, the feature is
					// useless here and is dropped from the candidates of every child branch.
					if (!newBottomSounds.contains(bottomSounds)) {
						future.plan(newBottom, newBottomSounds, candidates.feature[i]);
					} else {
						newCandidates.removeFeature(candidates.feature[i]);
					}
				}
				int workToBeDone = 0;
				// Each branch gets the candidates left after removing the features of earlier
				// branches, so one combination is not explored in several orders. Planned features
				// A, B and C give branches {A,B,C}, {B,C} and {C}, for 6 units of work.
				for (int i = 0; i < future.queries.length; i++) {
					future.queries[i].setCandidates(newCandidates);
					workToBeDone += newCandidates.feature.length;
					newCandidates = newCandidates.getCopy(base);
					newCandidates.removeFeature(future.queries[i].feature);
				}
				int workDone = 0;
				int oldWorkDone = 0;
				// The progress range is split in proportion to each branch's candidate count. Over
				// 0 to 100 with 6 units, the branches above cover 0 to 50, 50 to 83.3 and 83.3 to
				// 100. With no branches the division is unused.
				double progressPerWork = (toProgress-fromProgress)/workToBeDone;
				for (int i =0; i<future.queries.length; i++) {
					oldWorkDone = workDone;
					workDone += future.queries[i].candidates.feature.length;
					findRestrictionsBetween(future.queries[i].featureValues, future.queries[i].candidates, future.queries[i].results, fromProgress+oldWorkDone*progressPerWork, fromProgress+workDone*progressPerWork);
				}
				
			}  else {
					putProgress((int) toProgress);
			}
		}
	}
	/**
	 * A passing set of feature values is also recorded as a specification.
	 */
	boolean isSufficientlyRestrictive(BareFeatureList.PartialSymbol feats) {
		System.out.println("== Checking whether the following feature-values specify the target symbols: ==\n "+feats.toStringNamed()+"");
		BareQueryResult classByFeatures = base.pureQuery(feats);
		if (targetQueryResult.contains(classByFeatures)) {
			addSpecification(feats);
			System.out.println("==> yes they do\n");
			return true;
		} else {
			System.out.println("==> no they don't\n");
			return false;
		}
	}
	public DetectNaturalClass(BareFeatureList b, BareFeatureList t) {
		base = b;
		target = t;
	}
	public void markStopped(){
		stillRunning = false;
	}
	/**
	 * stillRunning is set before the search starts, so a later markStopped call produces
	 * taskInterrupted instead of taskIsDone.
	 */
	public void run() {	//message receiver: ShowReport (set it beforehand)
		stillRunning = true;
		isNatural(target);
		if (stillRunning) {
			reportReceiver.taskIsDone();
		} else {
			reportReceiver.taskInterrupted();
		}
	}
	
	public void setReportReceiver(ShowReport r) {
		reportReceiver = r;
	}
	
	public void putProgress(int p) {
		progress = p;
	}
	public void addSpecification(BareFeatureList.PartialSymbol s) {
		reportReceiver.specs.add(s);
	}
	public void sendMessage(String s) {
		reportReceiver.showMessage(s);
	}
	/**
	 * Each call resends the whole accumulated report together with the current progress.
	 */
	public void addToReport(String s) {
		report.append("\n"+s);
		reportReceiver.setReport(report.toString(), progress);
	}
}
