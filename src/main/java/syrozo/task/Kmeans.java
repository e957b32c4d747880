/*
 * Groups points by k-means with squared Euclidean distance over every coordinate. A farthest-point
 * pass picks k starting centres, then rounds of assigning and averaging run until no point changes
 * cluster or 100 rounds have passed. calculateClusters must run before getClusters, which returns
 * null until then. The clusters hold the caller's own point arrays, and the data is never written
 * to, because moved centres become new arrays.
 */
package syrozo.task;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * k-means clustering of points over all their values. The first centre is the first point and each
 * next one the point farthest from the centres so far, so the same data always gives the same
 * clusters.
 */
public class Kmeans {

	private double[][] data;
	private int k;
	private ArrayList<double[]>[] clusters;

	public Kmeans(double[][] data, int k) {
		this.data = data;
		this.k = k;
	}

	@SuppressWarnings("unchecked")
	public void calculateClusters() {
		// A list exists for every cluster, even when k is 0 or a cluster ends up empty.
		clusters = new ArrayList[k];
		for (int c = 0; c < k; c++)
			clusters[c] = new ArrayList<double[]>();
		if (k == 0)
			return;

		double[][] centres = new double[k][];
		// With TaskCreatorTest's six points, centre 0 is (90, 80, 12) and centre 1 is (720, 500,
		// 33), whose squared distance of 573741 beats the 557324 of (700, 510, 30). When k exceeds
		// the number of distinct points, every remaining point scores 0, so the first point is
		// picked again as a duplicate centre.
		for (int c = 0; c < k; c++) {
			double farthest = -1;
			for (double[] point : data) {
				double d = c == 0 ? 0 : distance(point, centres[nearest(point, centres, c)]);
				if (d > farthest) {
					farthest = d;
					centres[c] = point;
				}
			}
		}

		// Starting every owner at -1 makes the first round count as a change. At least one point
		// is needed when k is above zero, because the sums are sized from data[0].
		int[] owner = new int[data.length];
		Arrays.fill(owner, -1);
		boolean changed = true;
		for (int round = 0; changed && round < 100; round++) {
			changed = false;
			for (int p = 0; p < data.length; p++) {
				int c = nearest(data[p], centres, k);
				changed |= c != owner[p];
				owner[p] = c;
			}
			// each centre moves to the mean of its points; one left with none stays where it is
			double[][] sums = new double[k][data[0].length];
			int[] counts = new int[k];
			for (int p = 0; p < data.length; p++) {
				counts[owner[p]]++;
				for (int i = 0; i < data[p].length; i++)
					sums[owner[p]][i] += data[p][i];
			}
			for (int c = 0; c < k; c++) {
				if (counts[c] == 0)
					continue;
				for (int i = 0; i < sums[c].length; i++)
					sums[c][i] /= counts[c];
				centres[c] = sums[c];
			}
		}

		// The points are grouped by the owners from the last round.
		for (int p = 0; p < data.length; p++)
			clusters[owner[p]].add(data[p]);
	}

	public ArrayList<double[]>[] getClusters() {
		return clusters;
	}

	/**
	 * The index of the nearest of the first n centres.
	 */
	private static int nearest(double[] point, double[][] centres, int n) {
		// The strict less-than keeps the lowest index on ties, so of two equal centres the later
		// one never wins a point.
		int best = 0;
		for (int c = 1; c < n; c++)
			if (distance(point, centres[c]) < distance(point, centres[best]))
				best = c;
		return best;
	}

	/**
	 * Returns the squared distance, which ranks points the same as the true distance without a
	 * square root; b must be at least as long as a.
	 */
	private static double distance(double[] a, double[] b) {
		double sum = 0;
		for (int i = 0; i < a.length; i++)
			sum += (a[i] - b[i]) * (a[i] - b[i]);
		return sum;
	}
}
