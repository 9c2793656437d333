define(function () {
    return function (name) {
        return 'Hello, ' + name + '!';
    };
});
