/*
 * Runs one timed word-search round. show() picks nine distinct target words from the current
 * category: short ones under 4 letters, medium ones of 4 to 6 and long ones over 6. It shuffles
 * them and builds a new WordListPanel and WordGrid from them. In classic mode, a task on the
 * shared libGDX Timer counts down once a second and opens the result dialog when the time reaches
 * zero. resize() rebuilds the whole layout: the top panel with label, timer and three icon
 * buttons, then the selection bar, the grid and the word list. It also shows again any dialog
 * still on the stage. The constructor loads every category from a bundled JSON file and builds the
 * dialogs and buttons once. show() must run before resize(), because it creates the grid, the
 * panel and the timer label.
 */
package com.calrator.wordcross.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.Align;
import com.calrator.wordcross.GameApp;
import com.calrator.wordcross.SoundEffect;
import com.calrator.wordcross.StoreConfig;
import com.calrator.wordcross.dialog.GameDialog;
import com.calrator.wordcross.dialog.HintDialog;
import com.calrator.wordcross.dialog.PauseDialog;
import com.calrator.wordcross.dialog.ResultDialog;
import com.calrator.wordcross.dialog.RetryDialog;
import com.calrator.wordcross.dialog.TodoDialog;
import com.calrator.wordcross.grid.Word;
import com.calrator.wordcross.grid.WordGrid;
import com.calrator.wordcross.grid.WordListPanel;
import com.calrator.wordcross.model.GameMode;
import com.calrator.wordcross.model.PuzzleData;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class GameScreen extends BaseScreen {

	public WordGrid wordGrid;
	public WordListPanel wordListPanel;

	/**
	 * The round's nine words. show() clears and refills this same list object each time.
	 */
	private final List<Word> targetWords;
	/**
	 * Seconds remaining, shown as mm:ss by updateTimerLabel.
	 */
	private int timeLeft;
	private boolean running;

	private Label timerLabel;
	/**
	 * Timer.instance() is libGDX's global timer, so clear() and stop() on it affect every task
	 * scheduled there, not only this countdown.
	 */
	private final Timer gameTimer;

	private final ResultDialog resultDialog;
	private final HintDialog hintDialog;
	private final PauseDialog pauseDialog;
	private final TodoDialog todoDialog;
	private final RetryDialog restartDialog;

	private final List<ImageButton> actionButtons;

	private final List<GameDialog> dialogs;

	private final List<PuzzleData> puzzles;

	public final WordListPanel getWordListPanel() {
		return wordListPanel;
	}

	public final WordGrid getWordGrid() {
		return wordGrid;
	}

	/**
	 * A linear scan comparing text with Objects.equals. show() uses it to keep the nine words
	 * distinct.
	 */
	private boolean containsWord(String word) {
		Collection<Word> matches = new ArrayList<>();

		Iterator<Word> iterator = targetWords.iterator();

		while (iterator.hasNext()) {
			Word element = iterator.next();

			if (Objects.equals(element.getWord(), word)) {
				matches.add(element);
			}
		}

		return matches.size() != 0;
	}

	@Override
	public void onBack() {
		showPauseDialog();
	}

	public final HintDialog getHintDialog() {
		return hintDialog;
	}

	public final List<PuzzleData> getPuzzles() {
		return puzzles;
	}

	public final ResultDialog getResultDialog() {
		return resultDialog;
	}

	public final RetryDialog getRestartDialog() {
		return restartDialog;
	}

	public final Timer getGameTimer() {
		return gameTimer;
	}

	public final int getTimeLeft() {
		return timeLeft;
	}

	public final void setTimeLeft(int timeLeft) {
		this.timeLeft = timeLeft;
	}

	public final boolean isRunning() {
		return running;
	}

	public final void setRunning(boolean running) {
		this.running = running;
	}

	public final void updateTimerLabel() {
		// Example: 125 seconds gives mn 2 and sec 5, formatted as 02:05.
		int mn = timeLeft / 60;

		int sec = timeLeft % 60;

		StringBuilder timeText = new StringBuilder();
		String minute = String.format("%02d", mn);
		timeText.append(minute).append(":");
		String second = String.format("%02d", sec);
		timeText.append(second);

		timerLabel.setText(timeText.toString());
	}

	public final void extendTime() {
		// The countdown task keeps running. After the zero tick timeLeft is -1, so adding 61
		// leaves 60 and the next tick shows 01:00.
		timeLeft += 61;

		resultDialog.remove();
		running = false;
	}

	/** True while the hint dialog, whose reward is a hint, is on a stage. */
	public final boolean isRewardDialogOpen() {
		return hintDialog.hasParent();
	}

	/** The rewarded video's prize while the hint dialog is open: one more hint. */
	public final void grantDialogReward() {
		getGame().getPrefs().setHintCount(getGame().getPrefs().getHintCount() + 1);
		hintDialog.refresh();
	}

	/**
	 * The pause dialog opens only when no dialog is attached and the grid has nothing selected.
	 */
	public final void showPauseDialog() {
		boolean noneVisible;

		// Leaving through break search means the iterator ran out without finding an attached
		// dialog. The plain break exits only the do-while, with noneVisible false.
		search:
		{
			if (dialogs.isEmpty()) {
				noneVisible = true;
			} else {
				Iterator<GameDialog> iterator = dialogs.iterator();

				do {
					if (!iterator.hasNext()) {
						noneVisible = true;
						break search;
					}

					GameDialog dialog = iterator.next();

					if (dialog.hasParent()) {
						noneVisible = false;
						break;
					}
				} while (true);
			}
		}

		if (noneVisible) {
			if (wordGrid.getSelected().isEmpty()) {
				getGame().getSoundManager().playSound(SoundEffect.BUTTON_COMMON, false);
				pauseDialog.show(getStage());
			}
		}
	}

	@Override
	public void resize(int width, int height) {
		// super.resize updates the viewport. The root it rebuilds is cleared again at once,
		// because this layout replaces it.
		super.resize(width, height);

		getRoot().clear();

		// The panel is cleared before it is refilled, so repeated resizes do not append duplicate
		// cells.
		getTopPanel().clear();
		getTopPanel().right().add(getAboutLabel()).width(200.0f).height(60.0f);

		getTopPanel().add(timerLabel).width(70.0f).padRight(20.0f);

		for (ImageButton button : actionButtons) {
			getTopPanel().add(button).width(50.0f).height(50.0f).padLeft(8.0f);
		}

		// Cell defaults apply only to cells added after they change. That gives padding 5 around
		// the top panel and selection bar, 15 around the grid and 5 around the word list.
		getRoot().defaults().pad(5.0f);
		getRoot().add(getTopPanel()).width(460.0f).row();

		getRoot().add(wordGrid.getSelectionBar()).align(Align.center).row();

		getRoot().defaults().pad(15.0f);
		getRoot().add(wordGrid).row();

		getRoot().defaults().pad(5.0f);
		getRoot().add(wordListPanel);
		getRoot().padBottom(55.0f);

		// Only dialogs still attached are shown again; closed ones stay closed.
		for (GameDialog dialog : dialogs) {
			if (dialog.hasParent()) {
				dialog.show(getStage());
			}
		}
	}

	@Override
	public void show() {
		// super.show() creates the stage, root, top panel and about label that this method uses
		// below.
		super.show();

		running = false;

		// Dialogs and buttons are built once in the constructor, so theme colours are applied
		// again on every show().
		for (GameDialog dialog : dialogs) {
			dialog.updateColors();
		}

		for (ImageButton button : actionButtons) {
			button.setColor(getGame().getAssets().getTheme().getButtonColor());

			button.getImage().setColor(getGame().getAssets().getTheme().getForeColor());
		}

		// Cleared because the same list object is reused from round to round.
		targetWords.clear();

		// Pick a short, a medium and a long word in turn until nine distinct words are chosen
		do {
			String[] shortCandidates = puzzles.get(LevelState.getCurrentCategory()).getWords();
			List<String> shortWords = new ArrayList<>();

			for (String candidate : shortCandidates) {
				if (candidate.length() < 4) {
					shortWords.add(candidate);
				}
			}

			// MathUtils.random(n) includes n, so size() - 1 can pick any index. A category with no
			// word under 4 letters makes the list empty and get fails; the same holds for the
			// medium and long groups below.
			String shortWord = shortWords.get(MathUtils.random(shortWords.size() - 1));

			// A duplicate is skipped without a retry, so the loop may need more than three passes.
			if (!containsWord(shortWord)) {
				Word targetWord = new Word(shortWord,
				getGame().getAssets().getSkin().get("small", Label.LabelStyle.class));
				targetWord.setColor(getGame().getAssets().getTheme().getForeColor());

				targetWords.add(targetWord);
			}

			// Checked after each add, so the total stops at exactly nine even partway through a
			// pass.
			if (targetWords.size() == 9) {
				break;
			}

			String[] mediumCandidates = puzzles.get(LevelState.getCurrentCategory()).getWords();
			List<String> mediumWords = new ArrayList<>();

			for (String candidate : mediumCandidates) {
				// Words of 4 and of 6 letters both count as medium; 7 or more is long.
				if (4 <= candidate.length() && 6 >= candidate.length()) {
					mediumWords.add(candidate);
				}
			}

			String mediumWord = mediumWords.get(MathUtils.random(mediumWords.size() - 1));

			if (!containsWord(mediumWord)) {
				Word targetSmall = new Word(mediumWord,
				getGame().getAssets().getSkin().get("small", Label.LabelStyle.class));
				targetSmall.setColor(getGame().getAssets().getTheme().getForeColor());

				targetWords.add(targetSmall);
			}

			if (targetWords.size() == 9) {
				break;
			}

			String[] largeCandidates = puzzles.get(LevelState.getCurrentCategory()).getWords();
			List<String> largeWords = new ArrayList<>();

			for (String candidate : largeCandidates) {
				if (candidate.length() > 6) {
					largeWords.add(candidate);
				}
			}

			String largeWord = largeWords.get(MathUtils.random(largeWords.size() - 1));

			if (!containsWord(largeWord)) {
				Word targetLarge = new Word(largeWord,
				getGame().getAssets().getSkin().get("small", Label.LabelStyle.class));
				targetLarge.setColor(getGame().getAssets().getTheme().getForeColor());

				targetWords.add(targetLarge);
			}
		} while (targetWords.size() < 9);

		// Shuffled so the list and grid do not follow the short, medium, long order of selection.
		Collections.shuffle(targetWords);

		// New panel and grid objects each round; the resize that follows places these new
		// instances.
		wordListPanel = new WordListPanel(getGame(), targetWords);
		wordGrid = new WordGrid(getGame(), targetWords);

		// The int addition happens before string concatenation. Classic level 4 therefore reads "5
		// - " followed by the puzzle type, while other modes show the type alone.
		getAboutLabel().setText(GameSettings.getMode() == GameMode.CLASSIC
				? GameSettings.getLevel() + 1 + " - " + puzzles.get(LevelState.getCurrentCategory()).getPuzzleType()
				: puzzles.get(LevelState.getCurrentCategory()).getPuzzleType());

		getAboutLabel().setWrap(true);
		getAboutLabel().setWidth(150.0f);
		getAboutLabel().setAlignment(Align.center);

		// 10 seconds when StoreConfig.isEnabled() is true, otherwise 250, which shows as 04:10.
		timeLeft = StoreConfig.isEnabled() ? 10 : 250;

		timerLabel = new Label("", getGame().getAssets().getSkin(), "medium");

		timerLabel.setColor(getGame().getAssets().getTheme().getForeColor());
		timerLabel.setAlignment(Align.center);

		// Only classic mode schedules a countdown. In other modes the timer label keeps its empty
		// text.
		if (GameSettings.getMode() == GameMode.CLASSIC) {
			updateTimerLabel();
			// Cleared first so a task from an earlier round does not keep ticking beside the new
			// one.
			gameTimer.clear();
			// The first run comes after 1 second, then one every second. Each tick shows the time,
			// opens the non-continuable result dialog at zero, then subtracts one. Starting from
			// 250, the dialog opens on the 251st tick.
			gameTimer.scheduleTask(new Timer.Task() {
				@Override
				public void run() {
					updateTimerLabel();

					if (getTimeLeft() == 0) {
						getResultDialog().setContinuable(false);
						getResultDialog().show(getStage());
					}

					setTimeLeft(getTimeLeft() - 1);
				}
			}, 1.0f, 1.0f);
		}

		// With current category 2 and settings level 5 this gives 2 * 124 + 5 + 1 = 254.
		int levelNumber = LevelState.getCurrentCategory() * 124 + GameSettings.getLevel() + 1;
		getGame().getPlatformServices().reportLevelStart(GameSettings.getMode(), LevelState.getCurrentCategory(),
		GameSettings.getLevel(), levelNumber);

		if (!getGame().getPrefs().isToDoDialogShown()) {
			// The action runs from stage.act() once 0.1 seconds have passed. stop() then pauses
			// every task on the shared timer, the countdown included.
			getStage().addAction(Actions.delay(0.1f, Actions.run(new Runnable() {
				@Override
				public final void run() {
					todoDialog.show(getStage());

					getGameTimer().stop();
				}
			})));
		}

		// A rewarded video is requested only when none is ready.
		if (!getGame().getPlatformServices().isAdReady()) {
			getGame().getPlatformServices().loadRewardVideo();
		}

		getGame().getPlatformServices().setBannerVisible(false, true);
	}

	@Override
	public void hide() {
		super.hide();

		// Clearing the shared timer ends the countdown once this screen is left.
		gameTimer.clear();
	}

	public GameScreen(GameApp main, boolean showTopPanel) {
		super(main, showTopPanel);

		gameTimer = Timer.instance();

		targetWords = new ArrayList<>();
		resultDialog = new ResultDialog(main);
		pauseDialog = new PauseDialog(main);
		todoDialog = new TodoDialog(main);
		hintDialog = new HintDialog(main);
		restartDialog = new RetryDialog(main);
		actionButtons = new ArrayList<>();
		// showPauseDialog and the layout rebuild both check this list, so a new dialog must be
		// added here.
		dialogs = CollectionsKt.listOf(new GameDialog[]{resultDialog, pauseDialog, todoDialog, hintDialog, restartDialog});

		// Each top-level entry of the JSON object is one category, and its key and string array go
		// to PuzzleData. Entries are read in file order, so category index N is the N-th entry.
		JsonValue object = new JsonReader().parse(Gdx.files.internal("words/word_search_eng.json"));

		puzzles = new ArrayList<>();

		for (JsonValue next : object) {
			puzzles.add(new PuzzleData(next.name, next.asStringArray()));
		}

		// Icon width and height for each button, in the order of the names below
		List<Integer> iconSizes = CollectionsKt.listOf(new Integer[]{33, 30, 39, 40, 32, 44});
		// Each name is a skin style, and its position picks the click action: 0 the pause dialog,
		// 1 the restart dialog, 2 the hint dialog.
		List<String> buttonNames = CollectionsKt.listOf(new String[]{"menu", "restart", "hint"});

		int index = 0;

		for (String buttonName : buttonNames) {
			// Copied into a final local so each listener keeps its own index.
			final int buttonIndex = index++;

			ImageButton imageButton = new ImageButton(main.getAssets().getSkin(), buttonName);
			imageButton.setColor(main.getAssets().getTheme().getButtonColor());

			Actor image = imageButton.getImage();
			// The origin sits at the icon's centre, so the 0.75 scale shrinks it around the
			// middle. For example, hint at index 2 reads entries 4 and 5, which gives an origin of
			// 20 by 22.
			image.setOrigin(iconSizes.get(2 * buttonIndex).floatValue() / 2.0f, iconSizes.get(2 * buttonIndex + 1).floatValue() / 2.0f);

			imageButton.getImage().setScale(0.75f);

			imageButton.getImage().setColor(main.getAssets().getTheme().getForeColor());
			imageButton.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					switch (buttonIndex) {
						case 0:
							showPauseDialog();
							break;
						case 1:
							main.getSoundManager().playSound(SoundEffect.BUTTON_COMMON, false);

							getRestartDialog().show(imageButton.getStage());
							break;
						case 2:
							main.getSoundManager().playSound(SoundEffect.BUTTON_COMMON, false);

							getHintDialog().show(imageButton.getStage());
							break;
					}

					super.clicked(event, x, y);
				}
			});

			actionButtons.add(imageButton);
		}
	}
}
