/*
 * Connects view events to a model and runs NetCDF work on Eclipse jobs so the UI thread is not
 * blocked. Choosing an input file starts a job that loads the file's grid names into the model,
 * and a listener then copies them to the view. Choosing an output file proposes a name built from
 * the input file and the selected variable. The export button schedules a job that calls
 * exportToCsv, which reports failures as status values instead of throwing. The inherited m_Model
 * and m_View are shared between the UI thread and job threads, and most UI changes from jobs go
 * through runInAsyncUIThread.
 */
package gov.pelvovio.jem.converters.netcdftocsv.presenters;

import com.google.common.base.Joiner;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;

import gov.pelvovio.jem.cerp.netcdf.util.NetcdfUtil;
import gov.pelvovio.jem.cerp.netcdf.varReader.NetcdfVarReader;
import gov.pelvovio.jem.converters.netcdftocsv.app.Activator;
import gov.pelvovio.jem.converters.netcdftocsv.events.ViewEvents;
import gov.pelvovio.jem.converters.netcdftocsv.models.Nc2CsvModel;
import gov.pelvovio.jem.converters.netcdftocsv.views.View;
import gov.pelvovio.jem.internal.io.FileUtil;
import gov.pelvovio.jem.internal.numbers.Numbers;
import gov.pelvovio.jem.internal.presenter.classes.AbstractPresenter;
import gov.pelvovio.jem.internal.presenter.interfaces.IPresenter;
import gov.pelvovio.jem.internal.util.RunnableChecked;
import gov.pelvovio.jem.internal.view.util.classes.ViewUtil;

import java.beans.PropertyChangeEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.function.Function;
import java.util.stream.Stream;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVPrinter;
import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.IJobChangeListener;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;
import org.eclipse.swt.SWT;

import ucar.ma2.Array;
import ucar.ma2.Index;
import ucar.nc2.Dimension;
import ucar.nc2.NetcdfFile;
import ucar.nc2.NetcdfFiles;
import ucar.nc2.Variable;
import ucar.nc2.dataset.NetcdfDataset;
import ucar.nc2.dt.grid.GeoGrid;
import ucar.nc2.dt.grid.GridDataset;

/**
 * Exports one grid variable of a NetCDF file to CSV.
 * 
 * Header: [time,](lat,lon | y,x),variable_name
 * 
 * One line per grid cell and timestep: [<timestep>,]<y_coord>,<x_coord>,<value>
 */
public class Presenter extends AbstractPresenter<Nc2CsvModel, View> implements IPresenter<Nc2CsvModel, View> {
	/**
	 * Each extensions array is passed to the file prompt together with the names array of the same
	 * file type.
	 */
	private static final String[] CSV_FILTER_EXTENSIONS = { "*.csv" };

	private static final String[] CSV_FILTER_NAMES = { "Comma Separated Values (*.csv)" };
	private static final String INPUT_FILE_BROWSE_TITLE = "Choose Input File";
	private static final Logger log = Logger.getLogger(Presenter.class);
	private static final String[] NETCDF_FILTER_EXTENSIONS = { "*.nc" };

	private static final String[] NETCDF_FILTER_NAMES = { "NetCDF Data File (*.nc)" };
	private static final String OUTPUT_FILE_BROWSE_TITLE = "Choose Output File";

	
	public Presenter(Callable<Nc2CsvModel> p_ModelCallable, Callable<View> p_ViewCallable) throws Exception {
		super(p_ModelCallable, p_ViewCallable);
	}


	/**
	 * Reads its inputs from the given model and returns an IStatus. Errors become ERROR statuses,
	 * a cancelled monitor gives CANCEL_STATUS, and only a full run gives OK_STATUS.
	 */
	public IStatus exportToCsv(Nc2CsvModel p_Model, IProgressMonitor p_Monitor) {
		@NonNull
		String inputFilename = p_Model.getInputFilename();
		if (Strings.isNullOrEmpty(inputFilename)) {
			// The export button is normally enabled only when the model is valid, but this method
			// re-checks its inputs because it runs on a job thread.
			return new Status(IStatus.ERROR, Activator.PLUGIN_ID, "Input filename not provided.");
		}

		beginTask(p_Monitor, "Opening dataset...", IProgressMonitor.UNKNOWN);
		// try-with-resources closes the dataset on every return from inside this block, including
		// the early error returns.
		try (GridDataset gridDataset = GridDataset.open(inputFilename)) {
			String yName, xName;
			@Nullable
			String selectedVariableName = p_Model.getSelectedVariableName();

			if (selectedVariableName == null) {
				return new Status(IStatus.ERROR, Activator.PLUGIN_ID,
						"No selected variable.");
			}

			subTask(p_Monitor, String.format("Find grid: %s", selectedVariableName));
			GeoGrid geoGrid = gridDataset.findGridByName(selectedVariableName);

			if (geoGrid == null) {
				return new Status(IStatus.ERROR, Activator.PLUGIN_ID,
						String.format("Unable to find grid for variable: %s.", selectedVariableName));
			}

			// A grid without a time dimension gets one pass with t = 0. A grid with 12 times gets
			// 12 passes, one per timestep.
			int timeTotal = geoGrid.getTimeDimensionIndex() < 0 ? 1 : geoGrid.getTimes().size();

			// Opening the writer creates or truncates the output file, so the file exists even
			// when a later check returns an error.
			try (FileWriter fileWriter = new FileWriter(p_Model.getOutputFilename())) {

				try (CSVPrinter writer = new CSVPrinter(fileWriter, CSVFormat.DEFAULT);) {
					yName = NetcdfUtil.getName(geoGrid.getYDimension());
					xName = NetcdfUtil.getName(geoGrid.getXDimension());

					// Coordinate values come from the variables that share the x and y dimension
					// names. Their one-dimensional arrays give the coordinate column for each cell
					// index.
					Variable yVar = gridDataset.getNetcdfFile().findVariable(yName);
					Variable xVar = gridDataset.getNetcdfFile().findVariable(xName);

					Array xCoords = xVar.read();
					Array yCoords = yVar.read();

					// Each cell value is compared with this value through Numbers.isFillValue to
					// decide whether it is a fill cell.
					Number fillValue = NetcdfVarReader.getFillValue(geoGrid.getVariable());

					List<String> header = Lists.newArrayList();
					boolean atemporalData = geoGrid.getTimeDimension() == null;
					if (!atemporalData) {
						header.add("time");
					}

					// Grids with a lat/lon coordinate system get lat,lon column names, and all
					// others get y,x. The value columns are written in the same order either way.
					if (geoGrid.getCoordinateSystem().isLatLon()) {
						header.add("lat");
						header.add("lon");
					} else {
						header.add("y");
						header.add("x");
					}

					header.add(geoGrid.getName());

					List<Dimension> dimList = geoGrid.getDimensions();

					// Finds where x and y sit in the grid's dimension list, so the grid shape can
					// give their lengths. For dimensions (time, lat, lon) with shape [12,180,360],
					// yDimIndex is 1 and xDimIndex is 2, giving yLen 180 and xLen 360. Any other
					// dimension is only logged.
					int xDimIndex = -1;
					int yDimIndex = -1;
					for (int i = 0; i < dimList.size(); i++) {
						Dimension dim = dimList.get(i);
						String dimName = NetcdfUtil.getName(dim);
						if (dimName.compareTo(xName) == 0) {
							xDimIndex = i;
							continue;
						}
						if (dimName.compareTo(yName) == 0) {
							yDimIndex = i;
							continue;
						}
						log.info(" dim name: " + dimName);
					}

					if (xDimIndex == -1 || yDimIndex == -1) {
						return new Status(IStatus.ERROR, Activator.PLUGIN_ID,
								"Could not find x, y indexes");
					}

					// The header is written only after both indexes are found.
					writer.printRecord(header);

					int yLen = geoGrid.getShape()[yDimIndex];
					int xLen = geoGrid.getShape()[xDimIndex];
					int startTimeIndex = 0;
					int endTimeIndex = timeTotal - 1;

					// The task has one unit of work per timestep, and each unit is counted after
					// its rows are written.
					beginTask(p_Monitor, "Exporting to CSV...", endTimeIndex - startTimeIndex + 1);
					List<String> line;
					int t;

					boolean ignoreFillValue = p_Model.getIgnoreFillValue();

					List<String> timesteps = Lists.newArrayList();
					if (!atemporalData) {
						subTask(p_Monitor, "Reading dates...");
						try {
							NetcdfDataset netcdfDataset = gridDataset.getNetcdfDataset();
							Date[] dates = NetcdfVarReader.getDates(netcdfDataset,
									NetcdfUtil.getName(geoGrid.getTimeDimension()));
							// Setting the zone to UTC makes the literal 'Z' suffix match the
							// formatted time, whatever the JVM's default zone is.
							SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
							dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
							Stream.of(dates).map(dateFormat::format).forEach(timesteps::add);
						} catch (Exception ex) {
							String message = "Unable to retrieve dates from file.";
							return new Status(IStatus.ERROR, Activator.PLUGIN_ID,
									message, ex);
						}

						if (p_Monitor.isCanceled()) {
							return Status.CANCEL_STATUS;
						}
					}

					for (t = startTimeIndex; t <= endTimeIndex; t++) {
						String tStepName = atemporalData ? "Entire Data" : timesteps.get(t);
						subTask(p_Monitor, String.format("%s: %s", geoGrid.getName(), tStepName));

						// Reads the two-dimensional slice at time t and vertical level 0, indexed
						// as [y][x].
						Array data = geoGrid.readYXData(t, 0);
						Index index = data.getIndex();
						// Rows are buffered for one timestep and written in a single call, so at
						// most one slice's rows are held in memory.
						List<List<String>> lines = Lists.newArrayList();
						for (int y = 0; y < yLen; y++) {
							for (int x = 0; x < xLen; x++) {
								// The same Index object is reset for each cell instead of creating
								// a new one.
								Number dataValue = Number.class.cast(data.getObject(index.set(y, x)));
								boolean isFill = Numbers.isFillValue(dataValue, fillValue);
								// A fill cell is skipped only when ignoreFillValue is true.
								// Otherwise it is written with its raw fill value.
								if (!isFill || !ignoreFillValue) {
									line = Lists.newArrayList(String.valueOf(yCoords.getObject(y)),
										String.valueOf(xCoords.getObject(x)), String.valueOf(dataValue));
									if (!atemporalData) {
										// The time column goes first, matching the header order.
										line.add(0, tStepName);
									}
									lines.add(line);
								}
							}
						}
						writer.printRecords(lines);

						// Cancellation is checked after each timestep is written, so a cancelled
						// file holds only whole timesteps.
						if (p_Monitor.isCanceled()) {
							return Status.CANCEL_STATUS;
						}
						p_Monitor.worked(1);
					}
				}
			} catch (IOException ex) {
				return new Status(IStatus.ERROR, Activator.PLUGIN_ID,
						"Unexpected condition occurred.", ex);
			}
		} catch (Exception ex) {
			return new Status(IStatus.ERROR, Activator.PLUGIN_ID,
					"Unexpected condition occurred.", ex);
		}
		return Status.OK_STATUS;
	}



	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// valueOf throws for any property name that is not a ViewEvents constant.
		ViewEvents eventName = ViewEvents.valueOf(evt.getPropertyName());

		switch (eventName) {
		case EXPORT_BUTTON_CLICKED:
			runExportToCSVJob();
			break;
		case IGNORE_FILL_VALUE_CHANGED:
			m_Model.setIgnoreFillValue(m_View.getIgnoreFillValue());
			log.info("Ignore fill value: " + m_View.getIgnoreFillValue());
			break;
		case INPUT_BROWSE_CLICKED:
			String inputFile = ViewUtil.showFilePrompt(INPUT_FILE_BROWSE_TITLE, SWT.OPEN, NETCDF_FILTER_NAMES,
					NETCDF_FILTER_EXTENSIONS, null);
			// Only an existing regular file is accepted. Choosing the same file again does not
			// reload the variables.
			if (!Strings.isNullOrEmpty(inputFile) && new File(inputFile).isFile()) {
				if (!m_Model.getInputFilename().equals(inputFile)) {
					m_Model.setInputFilename(inputFile);
					m_View.setInputFilename(inputFile);
					log.info("Input file selected: " + inputFile);
					runGetNetCDFVarsJob(inputFile);
				}
			} else {
				// This returns early, so the export button state at the end of the method is not
				// updated on this path.
				m_Model.clearInputSelections();
				log.info("Invalid input file selected.");
				return;
			}
			break;

		case OUTPUT_BROWSE_CLICKED:
			// With no input file set, fileName stays empty or null and the prompt gets no
			// suggestion built from the input.
			String fileName = m_Model.getInputFilename();
			if (!Strings.isNullOrEmpty(fileName)) {
				String varName = m_Model.getSelectedVariableName();
				if (!Strings.isNullOrEmpty(varName)) {
					// This builds the suggested name by inserting "_<var>" before the file name's
					// extension (or at its end), so "a.nc" with "t" becomes "a_t.nc" before the extension
					// is changed to csv.
					fileName = new StringBuffer(fileName).insert(FileUtil.extensionIndex(fileName), "_" + varName).toString();
				}

				fileName = FileUtil.renameFileExtension(fileName, "csv");
			}

			String outputFile = ViewUtil.showFilePrompt(OUTPUT_FILE_BROWSE_TITLE, SWT.SAVE, CSV_FILTER_NAMES,
					CSV_FILTER_EXTENSIONS, null, fileName);

			// An empty result, such as a cancelled dialog, clears the output selection and returns
			// before the button state is refreshed.
			if (Strings.isNullOrEmpty(outputFile)) {
				m_Model.clearOutputSelections();
				log.info("Invalid output file selected.");
				return;
			} else {
				// A path that cannot be written leaves the model and view unchanged.
				if (!FileUtil.isWriteAccessible(outputFile)) {
					log.warn("Output file cannot be written. Please check user permissions.");
					return;
				}

				if (!m_Model.getOutputFilename().equals(outputFile)) {
					m_Model.setOutputFilename(outputFile);
					m_View.setOutputFilename(outputFile);
					log.info("Output file selected: " + outputFile);
				}
			}
			break;
		case VARIABLE_SELECTED:
			m_Model.setSelectedVariableIndex(m_View.getSelectedVariableIndex());
			log.info(
					"Variable selected: " + m_View.getSelectedVariableText());
			break;
		default:
			break;
		}

		// This runs for every event that reaches a break. It keeps the export button in step with
		// the model after each change.
		m_View.setExportButtonEnabled(m_Model.isValid());
	}

	private void runExportToCSVJob() {
		// The export runs on a worker thread, and any non-OK status is handed to the job framework
		// to report.
		Job job = new Job("Exporting NetCDF Data to CSV") {
			@Override
			protected IStatus run(IProgressMonitor p_Monitor) {
				IStatus status = exportToCsv(m_Model, p_Monitor);
				if (!status.isOK()) {
					return status;
				}

				return Status.OK_STATUS;
			}
		};

		// done runs off the UI thread, so the dialog is posted asynchronously. The dialog appears
		// only on success, not after an error or a cancel.
		job.addJobChangeListener(new JobChangeAdapter() {
			public void done(IJobChangeEvent p_Event) {
				if (p_Event.getResult().isOK()) {
					m_View.runInAsyncUIThread(() -> showInfoDialog("Export to CSV", "Export completed."));
				}
			}
		});
		// Marks this as a user-initiated job, so Eclipse shows its progress to the user.
		job.setUser(true);
		job.schedule();
	}

	private void runGetNetCDFVarsJob(final String p_InputFile) {
		Function<IProgressMonitor, IStatus> getNetCDFVarsFunction = new Function<IProgressMonitor, IStatus>() {

			@Override
			public IStatus apply(IProgressMonitor p_Monitor) {
				p_Monitor.beginTask("Reading data variable from file", IProgressMonitor.UNKNOWN);
				try (GridDataset gridDataset = GridDataset.open(p_InputFile)) {
					// Lists.transform returns a lazy view, so grid names are computed each time an
					// element is read; the grids' names stay readable after the dataset is closed.
					List<String> dataVars = Lists
							.transform(gridDataset.getGrids(), grid -> {
								return grid.getName();
							});
					// An empty grid list is thrown as an IOException, so it takes the same
					// recovery path as a file that fails to open as a grid dataset.
					if (dataVars.isEmpty()) {
						throw new IOException("No variables were detected.");
					}

					m_Model.setVariableList(dataVars);
					// Selecting the first grid by default keeps the model's selection valid after
					// the new list is set.
					m_Model.setSelectedVariableIndex(0);
				} catch (IOException ex) {

					// Clears the model's input file so the model no longer counts a file without
					// grids as a valid input. It then lists every variable with its dimensions for
					// the error message.
					m_Model.setInputFilename(null);
					List<String> allVars = Lists.newArrayList();
					try (NetcdfFile nc = NetcdfFiles.open(p_InputFile)) {
						nc.getVariables().stream().map(Variable::getNameAndDimensions).forEach(allVars::add);
					} catch (Exception ex2) {
						log.error("Unable to read variables from file.", ex2);
					}

					String message = String.format(
							"Unable to find valid grids in provided input file (%s). Variables:\n - %s", p_InputFile,
							Joiner.on("\n - ").join(allVars));
					log.error(message, ex);

					m_View.runInAsyncUIThread(() -> {
						m_View.setInputFilename(null);
						showErrorDialog(message);
					});
				}
				// OK is returned even after the failure path, so the done listener below still
				// runs. updateViewRunnable then checks the list itself.
				return Status.OK_STATUS;
			}
		};

		RunnableChecked updateViewRunnable = new RunnableChecked() {

			@Override
			public void runChecked() throws Exception {
				// The view's variable list is replaced only when the model holds at least one
				// variable.
				if (m_Model.getVariableList().size() > 0) {
					m_View.setVariableList(m_Model.getVariableList());
				}
			}

		};

		IJobChangeListener[] getNetCDFVarsListener = new IJobChangeListener[] { new JobChangeAdapter() {
			public void done(IJobChangeEvent event) {
				if (event.getResult().getSeverity() == IStatus.OK) {
					m_View.runInAsyncUIThread(updateViewRunnable);
				}
			}
		} };

		// The inherited runJob receives the job name, the work function and the listeners.
		runJob("Retrieving variables from NetCDF file", getNetCDFVarsFunction, getNetCDFVarsListener);
	}

}
