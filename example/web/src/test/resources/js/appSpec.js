define(['app'], function (app) {
    describe('app', function () {
        it('greets with the compiled data', function () {
            expect(app).toBe('Hello, mavenjs!');
        });
    });
});
