/*
 * Stand-in for the native UCCI xiangqi engine library "eleeye" that NativeChessGames loads. The library itself
 * can't be had; this one hands every command on to Debian's fairy-stockfish, run once as a child process and put
 * in its UCCI mode (the "ucci" command, which also makes xiangqi the variant). Commands the engine lacks are
 * mapped: "setoption newgame" becomes its new-game command, knowledge and randomness set its Skill_Level, usebook
 * and usemillisec are taken and dropped. A "go" returns the engine's final line, "bestmove (none)" as "nobestmove".
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>

static pthread_mutex_t command_lock = PTHREAD_MUTEX_INITIALIZER;
static pthread_mutex_t write_lock = PTHREAD_MUTEX_INITIALIZER;
static FILE *to_engine;
static FILE *from_engine;
static volatile int searching;
static int knowledge_skill = 20;
static int randomness_penalty;

static void send_line(const char *line) {
    pthread_mutex_lock(&write_lock);
    fprintf(to_engine, "%s\n", line);
    fflush(to_engine);
    pthread_mutex_unlock(&write_lock);
}

/* Reads engine lines until one starts with prefix; returns it (malloc'd, no newline) or NULL at end of input. */
static char *read_until(const char *prefix) {
    char *line = NULL;
    size_t size = 0;
    while (getline(&line, &size, from_engine) >= 0) {
        if (strncmp(line, prefix, strlen(prefix)) == 0) {
            line[strcspn(line, "\r\n")] = '\0';
            return line;
        }
    }
    free(line);
    return NULL;
}

static void send_skill(void) {
    char line[64];
    int skill = knowledge_skill - randomness_penalty;
    snprintf(line, sizeof line, "setoption Skill_Level %d", skill < -20 ? -20 : skill);
    send_line(line);
}

/* none, small, medium, large as 0 to 3; -1 for anything else. */
static int level_of(const char *value) {
    static const char *levels[] = {"none", "small", "medium", "large"};
    int i;
    for (i = 0; i < 4; i++)
        if (strcmp(value, levels[i]) == 0)
            return i;
    return -1;
}

JNIEXPORT void JNICALL Java_com_galnono_android_game_chess_NativeChessGames_ucciEngineInit(
        JNIEnv *env, jclass cls, jstring bookPath) {
    int in[2], out[2];
    pid_t pid;
    char *line;
    pthread_mutex_lock(&command_lock);
    if (to_engine != NULL || pipe(in) != 0 || pipe(out) != 0) {
        pthread_mutex_unlock(&command_lock);
        return;
    }
    pid = fork();
    if (pid == 0) {
        dup2(in[0], 0);
        dup2(out[1], 1);
        close(in[0]);
        close(in[1]);
        close(out[0]);
        close(out[1]);
        execlp("fairy-stockfish", "fairy-stockfish", (char *) NULL);
        execl("/usr/games/fairy-stockfish", "fairy-stockfish", (char *) NULL);
        _exit(127);
    }
    close(in[0]);
    close(out[1]);
    to_engine = fdopen(in[1], "w");
    from_engine = fdopen(out[0], "r");
    send_line("ucci");
    line = read_until("ucciok");
    free(line);
    pthread_mutex_unlock(&command_lock);
}

JNIEXPORT jstring JNICALL Java_com_galnono_android_game_chess_NativeChessGames_ucciSetCommand(
        JNIEnv *env, jclass cls, jstring cmd) {
    const char *command = (*env)->GetStringUTFChars(env, cmd, NULL);
    jstring result;
    char *line = NULL;
    int level;
    pthread_mutex_lock(&command_lock);
    if (to_engine == NULL) {
        /* Not started: nothing to hand on to. */
    } else if (strncmp(command, "go", 2) == 0 && (command[2] == ' ' || command[2] == '\0')) {
        pthread_mutex_lock(&write_lock);
        searching = 1;
        fprintf(to_engine, "%s\n", command);
        fflush(to_engine);
        pthread_mutex_unlock(&write_lock);
        line = read_until("bestmove");
        pthread_mutex_lock(&write_lock);
        searching = 0;
        pthread_mutex_unlock(&write_lock);
    } else if (strcmp(command, "setoption newgame") == 0) {
        send_line("uccinewgame");
    } else if (strncmp(command, "setoption knowledge ", 20) == 0) {
        level = level_of(command + 20);
        if (level >= 0) {
            knowledge_skill = level * 10 - 10;
            send_skill();
        }
    } else if (strncmp(command, "setoption randomness ", 21) == 0) {
        level = level_of(command + 21);
        if (level >= 0) {
            randomness_penalty = level * 2;
            send_skill();
        }
    } else if (strncmp(command, "setoption usebook ", 18) != 0 && strncmp(command, "setoption usemillisec ", 22) != 0) {
        send_line(command);
    }
    pthread_mutex_unlock(&command_lock);
    (*env)->ReleaseStringUTFChars(env, cmd, command);
    if (line != NULL && strncmp(line, "bestmove (none)", 15) == 0)
        result = (*env)->NewStringUTF(env, "nobestmove");
    else
        result = (*env)->NewStringUTF(env, line != NULL ? line : "");
    free(line);
    return result;
}

JNIEXPORT void JNICALL Java_com_galnono_android_game_chess_NativeChessGames_ucciInterruptCmd(
        JNIEnv *env, jclass cls, jint waitMs) {
    int waited;
    pthread_mutex_lock(&write_lock);
    if (searching) {
        fprintf(to_engine, "stop\n");
        fflush(to_engine);
    }
    pthread_mutex_unlock(&write_lock);
    for (waited = 0; waited < waitMs && searching; waited++)
        usleep(1000);
}
