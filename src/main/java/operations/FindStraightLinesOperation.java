/*
 * Finds short straight bright segments around given seed points in an image and reports which of
 * them form the objects of a drawing. For each centroid row of the results table, findLineFor
 * turns a segment of min length through 31 angles around the point and keeps the angle with the
 * highest mean grey value. Segments whose mean reaches the threshold are drawn into a new byte
 * image and collected. That image then goes through FindObjectsOperation, and lines lying on an
 * object's centroid are printed as best start lines. The option fields must be assigned by
 * connectOptions before any getter or setter runs.
 */
package operations;

import analysisOperations.FindObjectsOperation;

import gui.Option;

import ij.ImagePlus;
import ij.gui.NewImage;
import ij.measure.ResultsTable;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.Vector;

public class FindStraightLinesOperation extends Operation {
	private static final long serialVersionUID = -7249406727483686387L;
	/**
	 * Seed points for doIt; when null, getCentroids falls back to the ImageJ system results table.
	 */
	protected ResultsTable centroids;
	protected Option minLength;
	protected Option minMeanGreyLevel;
		
	protected void initialize() throws ClassNotFoundException{
		super.initialize();		
		
		// Parameter types and names are parallel arrays: index 0 is the image, index 1 the
		// centroid table.
		parameterTypes = new Class[2];
		parameterTypes[0] = Class.forName("ij.ImagePlus");
		parameterTypes[1] = Class.forName("ij.measure.ResultsTable");
		
		parameterNames = new String[2];
		parameterNames[0] = "InputImage";
		parameterNames[1] = "Centroids";
		
		// The order here matches connectOptions, which reads option 0 as length and option 1 as
		// grey threshold.
		optionsNames = new String[2];
		optionsNames[0] = "min length";
		optionsNames[1] = "threshold";
		
		resultTypes = new Class[1];
		resultTypes[0] = Class.forName("ij.ImagePlus");
		
		resultNames = new String[1];
		resultNames[0] = "Result";
	}		
	
	public ResultsTable getCentroids() {
		if (centroids == null){
			centroids = ResultsTable.getResultsTable();
		}
		return centroids;
	}
	
	public void setCentroids(ResultsTable centroids) {
		this.centroids = centroids;
	}
	
	public void doIt(){
		ResultsTable centroids = getCentroids();
		ImagePlus inputImage = getInputImage();
		// Target image with the input's title, size and stack depth; findLineFor draws accepted
		// segments into it.
		result = NewImage.createByteImage(inputImage.getTitle(), inputImage.getWidth (), inputImage.getHeight (), inputImage.getStackSize (), 0);
		Vector lines = new Vector();
		// Each centroid yields at most one line, and none if its best mean stays below the
		// threshold.
		for (int index = 0; index<centroids.getCounter(); index++){
			float x = centroids.getValue(ResultsTable.X_CENTROID, index);
			float y = centroids.getValue(ResultsTable.Y_CENTROID, index);
			Line2D aLine = findLineFor(x, y);
			if (aLine != null)
				lines.add(aLine);
		}
		for (int i = 0; i<lines.size(); i++){
			Line2D aLine = (Line2D)lines.elementAt(i);
			System.out.println((i+1) + ": " + Math.round(aLine.getX1()) + "," + Math.round(aLine.getY1()) + "-" + Math.round(aLine.getX2()) + "," + Math.round(aLine.getY2()));
		}
		
		// Segments that touch in the drawn image form one object, and objects smaller than min
		// length are dropped.
		FindObjectsOperation findObjects = new FindObjectsOperation();
		findObjects.setMinSize(getMinLength());
		findObjects.setInputImage(result);
		findObjects.execute();
		ResultsTable measurements  = findObjects.getMeasurements();
		measurements.show("remaining objetcs");
		
		Vector bestStartLines = new Vector();
		for (int index = 0; index<measurements.getCounter(); index++){
			float x = measurements.getValue(ResultsTable.X_CENTROID, index);
			float y = measurements.getValue(ResultsTable.Y_CENTROID, index);
			for (int j = 0; j<lines.size(); j++){
				Line2D aLine = (Line2D)lines.elementAt(j);
				// A squared distance under 0.1 means within about 0.32 pixels of the segment; a
				// line near several object centroids is added once per centroid.
				if (aLine.ptSegDistSq(x,y) < 0.1){
					bestStartLines.add(aLine);
				}
			}		
		}
		System.out.println("Best start lines");
		for (int i = 0; i<bestStartLines.size(); i++){
			Line2D aLine = (Line2D)bestStartLines.elementAt(i);
			System.out.println((i+1) + ": " + Math.round(aLine.getX1()) + "," + Math.round(aLine.getY1()) + "-" + Math.round(aLine.getX2()) + "," + Math.round(aLine.getY2()));
		}
		
	}
	
	private Line2D findLineFor(float x, float y) {	
		// one entry per angle from -15 to 15 degrees
		Point2D startPoints[] = new Point2D[31];
		Point2D endPoints[] = new Point2D[31];
		double averagePixelValues[] = new double[31];
		analyzeLinesAround(x, y, startPoints, endPoints, averagePixelValues);
		// Indices come back in ascending order, so picking the middle one takes the central angle
		// among equally good ones.
		Vector indices = getMaxIndices(averagePixelValues);
		int index;
		// Example: ties at indices 10, 11, 12 and 13 give size 4, element 2, index 12, which is an
		// angle of -3 degrees.
		if (indices.size() == 1)
			index = ((Integer) indices.elementAt(0)).intValue();
		else
			index = ((Integer) indices.elementAt(indices.size()/2)).intValue();
		
		if (averagePixelValues[index] >= getMinMeanGreyLevel()){
			// This still draws into the result field, because the local variable of the same name
			// is only declared below.
			result.getProcessor().drawLine((int)Math.round(startPoints[index].getX()), (int)Math.round(startPoints[index].getY()),
							(int)Math.round(endPoints[index].getX()), (int)Math.round(endPoints[index].getY()));
		}		
		Line2D result = null;
		if (averagePixelValues[index] >= getMinMeanGreyLevel())
			result =  new Line2D.Float(startPoints[index], endPoints[index]);
		return result;
	}

	private void analyzeLinesAround(float x, float y, Point2D[] startPoints, Point2D [] endPoints, double averagePixelValues[]) {
		// Starts horizontal and centred on the point: min length 30 at (100,50) gives 85,50 to
		// 115,50.
		float startXOrig = (float)(x - getMinLength()/2.0);
		float startYOrig = y;
		float endXOrig = (float)(x + getMinLength()/2.0);
		float endYOrig = y;
		Point2D fixPoint = new Point2D.Float(x, y);
		Point2D startPoint = new Point2D.Float(startXOrig, startYOrig);
		Point2D endPoint = new Point2D.Float(endXOrig, endYOrig);
		
		for (float currentAngle = -15; currentAngle<=15; currentAngle++){
			Point2D currentStartPoint = rotatePointAround(startPoint, fixPoint, currentAngle);
			Point2D currentEndPoint = rotatePointAround(endPoint, fixPoint, currentAngle);
			double pixelValues[] = inputImage.getProcessor().getLine(currentStartPoint.getX(), currentStartPoint.getY(),
									currentEndPoint.getX(), currentEndPoint.getY());
			double averagePixelValue = getAverage(pixelValues);
			// Adding 15 maps angles -15..15 to array slots 0..30.
			startPoints[(int)currentAngle +15] = currentStartPoint;
			endPoints[(int)currentAngle +15] = currentEndPoint;
			averagePixelValues[(int)currentAngle +15] = averagePixelValue;
		}
	}

	private Vector getMaxIndices(double [] averagePixelValues) {
		Vector indices = new Vector();
		// The maximum starts at 0, so if every mean is 0, all 31 indices are returned.
		double max = 0;
		for (int i = 0; i<averagePixelValues.length; i++){
			if (averagePixelValues[i] > max)
				max = averagePixelValues[i];
		}
		for (int i = 0; i<averagePixelValues.length; i++){
			if (averagePixelValues[i] == max)
				indices.add(new Integer(i));
		}
		return indices;
	}

	private double getAverage(double[] pixelValues) {
		double result = 0;
		for (int i = 0; i<pixelValues.length; i++){
			result += pixelValues[i];
		}
		// An empty sample array divides by zero and gives NaN.
		result /= pixelValues.length;
		return result;
	}

	public Point2D rotatePointAround(Point2D point, Point2D fix, float angle){
		double theAngle = angle * (Math.PI/180.0);
		double cosVal = Math.cos(theAngle);
		double sinVal = Math.sin(theAngle);
		double xShifted = point.getX() - fix.getX();
		double yShifted = point.getY() - fix.getY();
		// Standard rotation about fix; with image y pointing down, a positive angle turns
		// clockwise on screen, e.g. (10,0) around (0,0) by 90 gives about (0,10).
		double xNew = xShifted * cosVal - yShifted * sinVal;
		double yNew = yShifted * cosVal + xShifted * sinVal;
		float xResult = (float)(xNew  + fix.getX());
		float yResult = (float)(yNew  + fix.getY());
		return new Point2D.Float(xResult, yResult);
	}

	public int getMinLength() {
		return minLength.getIntegerValue();
	}
	
	public void setMinLength(int minLength) {
		// The value is stored as a decimal string, so 30 becomes "30.0".
		this.minLength.setValue(new Double(minLength).toString());
	}
	
	public double getMinMeanGreyLevel() {
		return minMeanGreyLevel.getDoubleValue();
	}
	
	public void setMinMeanGreyLevel(double minMeanGreyLevel) {
		this.minMeanGreyLevel.setValue(new Double(minMeanGreyLevel).toString());
	}

	protected void cleanUpInput(){
		super.cleanUpInput();
		// Clearing the table makes the next run fall back to the system results table.
		setCentroids(null);
	}

	protected void setupOptions(){
		super.setupOptions();
		// Defaults are a length of 30 and a grey level of 45; the setters dereference the option
		// fields, so connectOptions must already have run.
		setMinLength(30);
		setMinMeanGreyLevel(45);
	}
	
	public void connectOptions() {
		minLength = (Option) options.getOptions().elementAt(0);
		minMeanGreyLevel = (Option) options.getOptions().elementAt(1);
	}

}
